package quadanix.necromancer;

import quadanix.necromancer.entity.SummonedSkeleton;
import quadanix.necromancer.entity.SummonedZombie;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

/**
 * Registers the default attributes for all custom entities.
 * Must be called during mod init before any entity can be spawned.
 */
public class NecromancerAttributes {

    /**
     * Reads NecromancerEntities fields, which runs that class's static initialiser, so both entity
     * types exist in the registry before their attributes are attached here.
     */
    public static void register() {
        FabricDefaultAttributeRegistry.register(
                NecromancerEntities.SUMMONED_SKELETON,
                SummonedSkeleton.createAttributes()
        );
        FabricDefaultAttributeRegistry.register(
                NecromancerEntities.SUMMONED_ZOMBIE,
                SummonedZombie.createAttributes()
        );
    }
}
