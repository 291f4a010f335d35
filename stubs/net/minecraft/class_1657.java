// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.player.PlayerEntity. The
// player's data carries the player's origins, as Cardinal Components adds a player's components to it.
package net.minecraft;

import io.github.apace100.origins.component.OriginComponent;

public abstract class class_1657 extends class_1309 {
    private final class_1702 hungerManager = new class_1702();

    protected class_1657(class_1937 world) { super(class_1299.field_6097, world); }

    public abstract boolean method_7337();
    @Override public abstract boolean method_7325();

    @Override public float method_5751() { return 1.62f; }

    public void method_7353(class_2561 message, boolean overlay) {}

    public class_1269 method_7287(class_1297 entity, class_1268 hand) {
        if (method_7325()) return class_1269.field_5811;
        return entity.method_5688(this, hand);
    }

    /**
     * Unlike the game's attack, there is no cooldown, crit, sweep, knockback or enchantment bonus,
     * only the attack damage attribute.
     */
    public void method_7324(class_1297 target) {
        if (target.method_5643(method_37908().method_48963().method_48802(this), (float) method_26825(class_5134.field_23721)))
            method_6114(target);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        hungerManager.method_7588(this);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        OriginComponent.of(this).writeToNbt(nbt);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        OriginComponent.readFromNbt(this, nbt);
    }
}
