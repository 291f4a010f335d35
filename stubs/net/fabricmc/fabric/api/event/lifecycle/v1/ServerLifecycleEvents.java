// Stand-in for Fabric API (small working replacement): ServerLifecycleEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

/**
 * Fabric API also has SERVER_STARTING, SERVER_STARTED and SERVER_STOPPED.
 */
public final class ServerLifecycleEvents {
    public static final Event<ServerStopping> SERVER_STOPPING = new Event<>(listeners -> server -> {
        for (ServerStopping l : listeners) l.onServerStopping(server);
    });

    private ServerLifecycleEvents() {}

    @FunctionalInterface
    public interface ServerStopping {
        void onServerStopping(MinecraftServer server);
    }
}
