package quadanix.necromancer.util;

import io.github.apace100.origins.component.OriginComponent;
import io.github.apace100.origins.origin.Origin;
import io.github.apace100.origins.origin.OriginLayer;
import io.github.apace100.origins.origin.OriginLayers;
import io.github.apace100.origins.registry.ModComponents;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2960;

/**
 * Utility helpers for origin checks and common calculations.
 */
public final class NecromancerUtil {

    /**
     * Must equal the origin's identifier exactly; any other namespace or path never matches.
     */
    public static final class_2960 NECROMANCER_ID =
            new class_2960("necromancer", "necromancer");

    // NBT keys for summoned mobs.
    public static final String NBT_SUMMON_FLAG  = "NecroSummon";
    public static final String NBT_OWNER_UUID   = "NecroOwner";
    public static final String NBT_EXPIRY_TICK  = "NecroExpiry";

    // Command tag prefix for summons.
    public static final String COMMAND_TAG_PREFIX = "necro_summon_";

    private NecromancerUtil() {}

    /**
     * Returns true if the given player is assigned to the Necromancer origin.
     * Iterates all registered origin layers so it works regardless of how many
     * layers the pack defines.
     */
    public static boolean hasNecromancerOrigin(class_1657 player) {
        // Any exception while reading the component or its layers yields false instead of
        // propagating.
        try {
            OriginComponent comp = ModComponents.ORIGIN.get(player);
            for (OriginLayer layer : OriginLayers.getLayers()) {
                Origin origin = comp.getOrigin(layer);
                // The first matching layer is enough; the rest are not checked.
                if (origin != null && NECROMANCER_ID.equals(origin.getIdentifier())) {
                    return true;
                }
            }
        } catch (Exception ignored) {
            // Treated as not having the origin
        }
        return false;
    }

    /** Overload accepting any living entity – delegates when it's a player. */
    public static boolean hasNecromancerOrigin(class_1309 entity) {
        // Non-players always return false.
        if (entity instanceof class_1657 p) return hasNecromancerOrigin(p);
        return false;
    }
}
