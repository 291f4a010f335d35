/*
 * Registers a client renderer factory for each of the two summoned minion entity types, giving the
 * registry a constructor reference that it calls to build that type's renderer.
 */
package quadanix.necromancer.client;

import quadanix.necromancer.NecromancerEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_3886;
import net.minecraft.class_946;

public class NecromancerClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(NecromancerEntities.SUMMONED_SKELETON, class_946::new);
        EntityRendererRegistry.register(NecromancerEntities.SUMMONED_ZOMBIE,   class_3886::new);
    }
}
