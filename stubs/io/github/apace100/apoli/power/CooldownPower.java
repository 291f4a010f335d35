// Stand-in for Apoli (small working replacement, written from the mod's calls): a power with a cooldown counted in world ticks.
package io.github.apace100.apoli.power;

import io.github.apace100.apoli.util.HudRender;
import net.minecraft.class_1309;

public class CooldownPower extends Power {
    public final int cooldownDuration;
    /** Never used yet: usable at once. */
    protected long lastUseTime = Long.MIN_VALUE / 2;

    public CooldownPower(PowerType<?> type, class_1309 entity, int cooldownDuration, HudRender hudRender) {
        super(type, entity);
        this.cooldownDuration = cooldownDuration;
    }

    public boolean canUse() { return entity.method_37908().method_8510() >= lastUseTime + cooldownDuration; }

    public void use() { lastUseTime = entity.method_37908().method_8510(); }
}
