// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.server.world.ServerWorld. Particles
// are recorded, not rendered. The world's time and every entity that has a registered type are kept in level.dat
// in the save folder.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;
    private final File levelFile;
    private final Random random = new Random();

    public class_3218(MinecraftServer server, class_5321<class_1937> registryKey, File saveDirectory) {
        super(registryKey);
        this.server = server;
        this.persistentStateManager = new class_26(new File(saveDirectory, "data"));
        this.levelFile = new File(saveDirectory, "level.dat");
    }

    /** Writes the time and each entity with its type's id and its NBT, as the game saves its level and chunks. */
    public void save() {
        class_2487 level = new class_2487();
        level.method_10544("Time", time);
        level.method_10544("DayTime", timeOfDay);
        class_2499 saved = new class_2499();
        for (class_1297 entity : entities.values()) {
            class_2960 id = class_7923.field_41177.method_10221(entity.method_5864());
            if (id == null) continue;
            class_2487 nbt = entity.method_5647(new class_2487());
            nbt.method_10582("id", id.toString());
            saved.add(nbt);
        }
        level.method_10566("Entities", saved);
        try {
            class_2507.method_30614(level, levelFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads back what save wrote: each entity is created from its type, read, and added as loading does. */
    public void load() {
        if (!levelFile.exists()) return;
        class_2487 level;
        try {
            level = class_2507.method_30613(levelFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        time = level.method_10537("Time");
        timeOfDay = level.method_10537("DayTime");
        for (class_2520 element : level.method_10554("Entities", class_2487.COMPOUND)) {
            class_2487 nbt = (class_2487) element;
            class_1297 entity = class_7923.field_41177.method_10223(new class_2960(nbt.method_10558("id"))).method_5883(this);
            entity.method_5651(nbt);
            method_8649(entity);
        }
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
        // As the client shows it: a count of 0 is one particle moving at the delta times the speed; any other count
        // spreads the particles by the delta, each moving at random times the speed.
        class_243 velocity = count == 0 ? new class_243(dx, dy, dz).method_1021(speed)
                : new class_243(random.nextGaussian(), random.nextGaussian(), random.nextGaussian()).method_1021(speed);
        recorded.add(new Recorded(particle, x, y, z, count, velocity));
        return count;
    }

    public void method_18765(BooleanSupplier shouldKeepTicking) { tickWorld(); }
}
