// Stand-in for Origins (small working replacement, written from the mod's calls): an origin layer and the origins it offers.
package io.github.apace100.origins.origin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;

public class OriginLayer {
    private final class_2960 identifier;
    private final List<class_2960> origins = new ArrayList<>();

    public OriginLayer(class_2960 identifier) { this.identifier = identifier; }

    public class_2960 getIdentifier() { return identifier; }
    public List<class_2960> getOrigins() { return origins; }
}
