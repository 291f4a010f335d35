package quadanix.necromancer.util;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;

/**
 * Server-side utility for cone-shaped AoE detection.
 *
 * All entity queries must be called on the logical server thread.
 */
public final class ConeUtil {

    private ConeUtil() {}

    /**
     * Returns every living entity (excluding {@code caster}) that
     * falls within a cone projecting forward from {@code caster}'s eye position.
     *
     * @param world     the server world to query
     * @param caster    the entity at the centre of the cone
     * @param length    maximum reach in blocks
     * @param halfAngle half of the total opening angle in degrees
     * @return list of matching entities (may be empty)
     */
    public static List<class_1309> getEntitiesInCone(
            class_3218 world,
            class_1309 caster,
            double length,
            double halfAngle) {

        class_243 origin = caster.method_33571();
        // Normalised so the dot product below is the cosine of the angle to the target.
        class_243 look   = caster.method_5828(1.0f).method_1029();
        // e.g. halfAngle 45 gives about 0.707; 90 gives 0, a forward half-sphere.
        double cosThreshold = Math.cos(Math.toRadians(halfAngle));

        // Broad bounding box around the sphere that contains the cone.
        class_238 broadBox = new class_238(
                origin.field_1352 - length, origin.field_1351 - length, origin.field_1350 - length,
                origin.field_1352 + length, origin.field_1351 + length, origin.field_1350 + length
        );

        // The box is a cube with side 2 × length; the predicate trims it to the cone.
        return world.method_8390(
                class_1309.class,
                broadBox,
                entity -> {
                    if (entity == caster)          return false; // skip self
                    if (!entity.method_5805())     return false; // skip corpses

                    // Use entity centre (midpoint of bounding box vertically).
                    class_243 toEntity = entity.method_19538()
                            .method_1031(0, entity.method_17682() / 2.0, 0)
                            .method_1020(origin);

                    double dist = toEntity.method_1033();
                    // Caps the cone with a sphere of radius length around the eye position.
                    if (dist > length) return false;

                    double dot = toEntity.method_1029().method_1026(look);
                    // Edges count as inside, since the comparison is >=.
                    return dot >= cosThreshold;
                }
        );
    }
}
