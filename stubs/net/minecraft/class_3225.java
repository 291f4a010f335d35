// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.server.network.ServerPlayerInteractionManager:
// a right-click on a block goes to Fabric's UseBlockCallback first; the stand-in has no vanilla block use after it.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;

public class class_3225 {
    public class_1269 method_14262(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hitResult) {
        if (player.method_7325()) return class_1269.field_5811;
        return UseBlockCallback.EVENT.invoker().interact(player, world, hand, hitResult);
    }
}
