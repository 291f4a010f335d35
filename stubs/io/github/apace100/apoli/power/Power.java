// Stand-in for Apoli (small working replacement, written from the mod's calls): a power held by an entity.
package io.github.apace100.apoli.power;

import net.minecraft.class_1309;

public class Power {
    protected final PowerType<?> type;
    protected final class_1309 entity;

    public Power(PowerType<?> type, class_1309 entity) {
        this.type = type;
        this.entity = entity;
    }

    public PowerType<?> getType() { return type; }
}
