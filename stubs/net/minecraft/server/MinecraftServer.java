// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.server.MinecraftServer, a
// server with an overworld on one save folder, which it reads back when it starts. Fabric API's server events are
// fired where Fabric fires them.
package net.minecraft.server;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager;
    private int ticks;

    public MinecraftServer(File saveDirectory) {
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, saveDirectory));
        playerManager = new class_3324(this, new File(saveDirectory, "playerdata"));
        for (class_3218 world : method_3738()) world.load();
    }

    public Iterable<class_3218> method_3738() { return worlds.values(); }
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }
    public class_3218 method_30002() { return method_3847(class_1937.field_25179); }
    public class_3324 method_3760() { return playerManager; }
    public int method_3780() { return ticks; }

    public void method_3748(BooleanSupplier shouldKeepTicking) {
        ticks++;
        for (class_3218 world : method_3738()) world.method_18765(shouldKeepTicking);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Stops the server: SERVER_STOPPING, then every player is saved and leaves, then the worlds and their states are saved. */
    public void method_3782() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        playerManager.method_14617();
        for (class_3218 world : method_3738()) {
            world.save();
            world.method_17983().method_125();
        }
    }
}
