// Stand-in for Origins (small working replacement, written from the mod's calls): an origin and its powers.
package io.github.apace100.origins.origin;

import java.util.List;

import io.github.apace100.apoli.power.PowerType;
import net.minecraft.class_2960;

public class Origin {
    private final class_2960 identifier;
    private final List<PowerType<?>> powerTypes;

    public Origin(class_2960 identifier, List<PowerType<?>> powerTypes) {
        this.identifier = identifier;
        this.powerTypes = powerTypes;
    }

    public class_2960 getIdentifier() { return identifier; }
    public List<PowerType<?>> getPowerTypes() { return powerTypes; }
}
