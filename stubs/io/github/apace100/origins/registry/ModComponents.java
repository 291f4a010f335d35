// Stand-in for Origins (small working replacement, written from the mod's calls): its components.
package io.github.apace100.origins.registry;

import dev.onyxstudios.cca.api.v3.component.ComponentKey;
import io.github.apace100.origins.component.OriginComponent;
import net.minecraft.class_1657;

public final class ModComponents {
    public static final ComponentKey<OriginComponent> ORIGIN = new ComponentKey<>(p -> OriginComponent.of((class_1657) p));

    private ModComponents() {}
}
