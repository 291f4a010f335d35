// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.mob.MobEntity: its goal
// and target selectors run every tick.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public abstract class class_1308 extends class_1309 implements class_8152 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    private final class_1408 navigation = new class_1408(this);
    private final class_1333 lookControl = new class_1333(this);
    private final Map<class_7, Float> pathfindingPenalties = new EnumMap<>(class_7.class);
    private class_1309 target;
    private boolean persistent;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        if (world != null && !world.field_9236) method_5959();
    }

    public static class_5132.class_5133 method_26828() {
        return class_1309.method_26827().method_26868(class_5134.field_23719, 0.5);
    }

    protected void method_5959() {}
    protected void method_5964(class_5819 random, class_1266 difficulty) {}
    protected boolean method_5972() { return false; }
    protected class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    @Override
    public final class_1269 method_5688(class_1657 player, class_1268 hand) { return method_5992(player, hand); }

    @Override public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 target) { this.target = target; }

    public class_1408 method_5942() { return navigation; }
    public class_1333 method_5988() { return lookControl; }
    public int method_5978() { return 40; }
    public float method_5944(class_7 type) { return pathfindingPenalties.getOrDefault(type, type.defaultPenalty); }
    public void method_5941(class_7 type, float penalty) { pathfindingPenalties.put(type, penalty); }
    public void method_5971() { persistent = true; }

    /**
     * Only attack damage is dealt. Minecraft's tryAttack also adds enchantment damage, knockback
     * and fire aspect.
     */
    public boolean method_6121(class_1297 target) {
        boolean hit = target.method_5643(method_37908().method_48963().method_48812(this),
                (float) method_26825(class_5134.field_23721));
        if (hit) method_6114(target);
        return hit;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_5805()) return;
        field_6185.method_6275();
        field_6201.method_6275();
        navigation.method_6360();
    }

    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("PersistenceRequired", persistent);
    }
    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        persistent = nbt.method_10577("PersistenceRequired");
    }
}
