// Stand-in for Fabric Loader's start-up with the host's part (small working replacement): it reads fabric.mod.json,
// checks that the mixin agent has applied its mixins, creates and calls the "main" then the "client" entrypoints,
// and then plays the host: a server with an overworld, a player who connects and chooses the Necromancer origin,
// and the server's ticks.
package net.fabricmc.loader.launch;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.origins.component.OriginComponent;
import io.github.apace100.origins.origin.OriginLayer;
import io.github.apace100.origins.origin.OriginLayers;
import io.github.apace100.origins.origin.OriginRegistry;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import quadanix.necromancer.state.NecromancerState;

public final class Launcher {
    public static final class_2960 ORIGIN_LAYER = new class_2960("origins", "origin");

    private static final Map<String, List<Object>> ENTRYPOINTS = new LinkedHashMap<>();

    private Launcher() {}

    public static void main(String[] args) throws java.io.IOException {
        File save = args.length > 0 ? new File(args[0]) : Files.createTempDirectory("necromancer-world").toFile();
        MinecraftServer server = startServer(save);
        class_3222 player = connect(server, UUID.randomUUID());
        chooseOrigin(player, ORIGIN_LAYER, new class_2960("necromancer", "necromancer"));
        System.out.println("Player " + player.method_5667() + " has origin "
                + OriginComponent.of(player).getOrigin(OriginLayers.getLayer(ORIGIN_LAYER)).getIdentifier());
        PowerHolderComponent.KEY.get(player).getPowers()
                .forEach(p -> System.out.println("  power " + p.getType().getIdentifier() + " (" + p.getClass().getSimpleName() + ")"));
        NecromancerState state = NecromancerState.getOrCreate(server);
        for (int second = 1; second <= 5; second++) {
            tick(server, 20);
            System.out.println("Tick " + server.method_3780() + ": souls " + state.getSouls(player.method_5667()));
        }
        server.method_3782();
        System.out.println("Server stopped; world saved in " + save);
    }

    /** Creates and calls every mod's "main" entrypoints, then its "client" ones; once per JVM. */
    public static synchronized void initMods() {
        if (!ENTRYPOINTS.isEmpty()) return;
        if (!MixinAgent.isInstalled())
            throw new IllegalStateException("Mixins are not applied: start the JVM with -javaagent:<the loader's agent jar>");
        for (String key : List.of("main", "client")) {
            List<Object> created = new ArrayList<>();
            ENTRYPOINTS.put(key, created);
            for (String className : ModMetadata.entrypoints(key)) {
                try {
                    Object entrypoint = Class.forName(className).getDeclaredConstructor().newInstance();
                    created.add(entrypoint);
                    if (key.equals("main")) ((ModInitializer) entrypoint).onInitialize();
                    else ((ClientModInitializer) entrypoint).onInitializeClient();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + className, e);
                }
            }
        }
    }

    public static synchronized List<Object> entrypoints(String key) { return ENTRYPOINTS.getOrDefault(key, List.of()); }

    /** Starts the mods if needed, then a server with an overworld saved in the given folder. */
    public static MinecraftServer startServer(File saveDirectory) {
        initMods();
        return new MinecraftServer(saveDirectory);
    }

    public static class_3222 connect(MinecraftServer server, UUID uuid) {
        class_3222 player = new class_3222(server.method_30002(), uuid);
        server.method_3760().method_14570(player);
        return player;
    }

    /** What the origin screen does when the player picks an origin that the layer offers. */
    public static void chooseOrigin(class_3222 player, class_2960 layerId, class_2960 originId) {
        OriginLayer layer = OriginLayers.getLayer(layerId);
        if (layer == null || !layer.getOrigins().contains(originId))
            throw new IllegalArgumentException("Layer " + layerId + " offers no origin " + originId);
        OriginComponent.setOrigin(player, layer, OriginRegistry.get(originId));
    }

    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) server.method_3748(() -> true);
    }
}
