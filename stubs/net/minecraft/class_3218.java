// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.server.world.ServerWorld. Particles
// are recorded, not rendered.
package net.minecraft;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;

    public class_3218(MinecraftServer server, class_5321<class_1937> registryKey, File saveDirectory) {
        super(registryKey);
        this.server = server;
        this.persistentStateManager = new class_26(new File(saveDirectory, "data"));
    }

    @Override public MinecraftServer method_8503() { return server; }
    public class_26 method_17983() { return persistentStateManager; }
    public class_1297 method_14190(UUID uuid) { return entities.get(uuid); }
    public void method_29199(long timeOfDay) { setTimeOfDay(timeOfDay); }

    @SuppressWarnings("unchecked")
    @Override public List<class_3222> method_18456() { return (List<class_3222>) super.method_18456(); }

    /** Adds the entity and fires Fabric's ENTITY_LOAD, as loading an entity into a server world does. */
    @Override
    public boolean method_8649(class_1297 entity) {
        super.method_8649(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    public void method_30771(class_1297 entity) { method_8649(entity); }

    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                  double dx, double dy, double dz, double speed) {
        recorded.add(new Recorded(particle, x, y, z, count));
        return count;
    }

    public void method_18765(BooleanSupplier shouldKeepTicking) { tickWorld(); }
}
