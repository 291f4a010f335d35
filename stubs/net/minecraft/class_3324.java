// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.server.PlayerManager. Player
// data is saved as playerdata/<uuid>.dat; Fabric API's connection and respawn events are fired where Fabric fires them.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final File playerDataDirectory;
    private final Map<UUID, class_3222> players = new LinkedHashMap<>();

    public class_3324(MinecraftServer server, File playerDataDirectory) {
        this.server = server;
        this.playerDataDirectory = playerDataDirectory;
    }

    public List<class_3222> method_14571() { return new ArrayList<>(players.values()); }
    public class_3222 method_14602(UUID uuid) { return players.get(uuid); }

    /** A player joins: saved data is read into the player, who enters the world, then Fabric's JOIN. */
    public void method_14570(class_3222 player) {
        player.method_5808(0.5, class_1937.GROUND_TOP + 1, 0.5, 0, 0);
        File file = dataFile(player.method_5667());
        try {
            if (file.exists()) player.method_5651(class_2507.method_30613(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        player.field_13987 = new class_3244(player);
        players.put(player.method_5667(), player);
        ((class_3218) player.method_37908()).method_8649(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, new PacketSender() {}, server);
    }

    /** A player leaves: Fabric's DISCONNECT, then the player's data is saved and the player leaves the world. */
    public void method_14611(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        try {
            class_2507.method_30614(player.method_5647(new class_2487()), dataFile(player.method_5667()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        player.method_37908().removeEntity(player);
        players.remove(player.method_5667());
    }

    public void method_14617() {
        for (class_3222 player : method_14571()) method_14611(player);
    }

    /** A respawn gives a new player entity with the same UUID, then Fabric's AFTER_RESPAWN. */
    public class_3222 method_14556(class_3222 oldPlayer, boolean alive) {
        class_3218 world = (class_3218) oldPlayer.method_37908();
        world.removeEntity(oldPlayer);
        class_3222 player = new class_3222(world, oldPlayer.method_5667());
        player.method_5808(0.5, class_1937.GROUND_TOP + 1, 0.5, 0, 0);
        player.field_13987 = oldPlayer.field_13987;
        player.field_13987.field_14140 = player;
        players.put(player.method_5667(), player);
        world.method_8649(player);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, player, alive);
        return player;
    }

    private File dataFile(UUID uuid) { return new File(playerDataDirectory, uuid + ".dat"); }
}
