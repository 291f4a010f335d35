// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.LivingEntity.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    private final class_5132 defaultAttributes;
    private final Map<class_1320, class_1324> attributes = new HashMap<>();
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final class_5819 random = class_5819.method_43047();
    private float health;
    private class_1309 attacker;
    private int lastAttackedTime;
    private class_1309 attacking;
    private int lastAttackTime;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        this.defaultAttributes = class_5135.method_26873(type);
        this.health = method_6063();
    }

    public static class_5132.class_5133 method_26827() {
        return new class_5132.class_5133().method_26868(class_5134.field_23716, 20.0).method_26868(class_5134.field_23724, 0.0);
    }

    public class_1324 method_5996(class_1320 attribute) {
        if (defaultAttributes == null || !defaultAttributes.method_27310(attribute)) return null;
        return attributes.computeIfAbsent(attribute, a -> new class_1324(defaultAttributes.method_26864(a)));
    }

    public double method_26825(class_1320 attribute) {
        class_1324 instance = method_5996(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute on " + this);
        return instance.method_6194();
    }

    public float method_6063() { return (float) method_26825(class_5134.field_23716); }
    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }
    public void method_6025(float amount) {
        if (health > 0) method_6033(health + amount);
    }
    public boolean method_29504() { return health <= 0; }
    @Override public boolean method_5805() { return super.method_5805() && !method_29504(); }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().field_9236 || method_29504()) return false;
        if (source.method_5529() instanceof class_1309 living) method_6015(living);
        method_6033(health - amount);
        if (method_29504()) method_6078(source);
        return true;
    }

    public void method_6078(class_1282 source) {
        method_16077(source, source.method_5529() instanceof class_1657);
        method_23883();
        if (method_37908() instanceof class_3218) ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
    }

    protected void method_16077(class_1282 source, boolean causedByPlayer) {}
    protected void method_23883() {}

    /**
     * Replaces any effect of the same type and always reports true. Minecraft's addStatusEffect
     * merges with an existing effect and refuses ones the entity cannot have.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
        return true;
    }
    public boolean method_6059(class_1291 effect) { return effects.containsKey(effect); }
    public class_1293 method_6112(class_1291 effect) { return effects.get(effect); }
    public boolean method_6016(class_1291 effect) { return effects.remove(effect) != null; }

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); }
    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? method_6047() : method_6079(); }
    public void method_6122(class_1268 hand, class_1799 stack) {
        method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
    }

    public class_5819 method_6051() { return random; }
    public class_1310 method_6046() { return class_1310.field_6290; }

    public class_1309 method_6065() { return attacker; }
    public int method_6117() { return lastAttackedTime; }
    public void method_6015(class_1309 attacker) {
        this.attacker = attacker;
        this.lastAttackedTime = field_6012;
    }
    public class_1309 method_6052() { return attacking; }
    public int method_6083() { return lastAttackTime; }
    public void method_6114(class_1297 target) {
        if (target instanceof class_1309 living) attacking = living;
        lastAttackTime = field_6012;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        effects.values().removeIf(effect -> !effect.method_5585());
    }

    /**
     * Only health is written. Minecraft's LivingEntity also saves effects, attributes and more.
     */
    @Override public void method_5652(class_2487 nbt) { nbt.method_10548("Health", health); }
    /**
     * Minecraft reads Health only when the key is present. Here it is always read, then clamped by
     * method_6033.
     */
    @Override public void method_5749(class_2487 nbt) { method_6033(nbt.method_10583("Health")); }
}
