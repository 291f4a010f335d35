/*
 * Creates two custom entity types, a summoned skeleton and a summoned zombie, and keeps them as
 * constants. Each is registered with Fabric's builder, a constructor reference and a fixed hitbox,
 * inside a static field initialiser. Registration therefore runs the first time this class is
 * loaded.
 */
package quadanix.necromancer;

import quadanix.necromancer.entity.SummonedSkeleton;
import quadanix.necromancer.entity.SummonedZombie;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

/**
 * Registers all custom entity types for the Necromancer Origins mod.
 */
public class NecromancerEntities {

    /**
     * The registry call returns the type it stored, so this constant is the registered instance.
     * Both types share a width of 0.6; the skeleton is 1.99 tall and the zombie 1.95.
     */
    public static final class_1299<SummonedSkeleton> SUMMONED_SKELETON =
            class_2378.method_10230(
                    class_7923.field_41177,
                    new class_2960("necromancer", "summoned_skeleton"),
                    FabricEntityTypeBuilder
                            .create(class_1311.field_17715, SummonedSkeleton::new)
                            .dimensions(class_4048.method_18385(0.6f, 1.99f))
                            .build()
            );

    public static final class_1299<SummonedZombie> SUMMONED_ZOMBIE =
            class_2378.method_10230(
                    class_7923.field_41177,
                    new class_2960("necromancer", "summoned_zombie"),
                    FabricEntityTypeBuilder
                            .create(class_1311.field_17715, SummonedZombie::new)
                            .dimensions(class_4048.method_18385(0.6f, 1.95f))
                            .build()
            );

    /**
     * The body is empty because loading the class already registers both fields. Reading either
     * field, as NecromancerAttributes.register does, also loads the class.
     */
    public static void register() {
        // Calling this triggers the static initialiser above.
    }
}
