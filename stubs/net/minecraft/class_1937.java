// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.world.World: a flat world whose
// ground is stone below y 64, with placeable blocks. Sounds and entity statuses are recorded, not played.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1922 {
    public static final class_5321<class_1937> field_25179 =
            class_5321.method_29179(class_5321.method_29180(new class_2960("dimension")), new class_2960("overworld"));
    public static final int GROUND_TOP = 63;

    /**
     * isClient is fixed to false here, while the game sets it for each side.
     */
    public final boolean field_9236 = false;
    public final class_5819 field_9229 = class_5819.method_43047();
    /** What the game would send to clients: particles, sounds and entity statuses. */
    public final List<Recorded> recorded = new ArrayList<>();
    protected final Map<UUID, class_1297> entities = new LinkedHashMap<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_5321<class_1937> registryKey;
    private final class_8109 damageSources = new class_8109();
    protected long time;
    protected long timeOfDay;

    /** What was shown, where and how often; a particle also has the velocity it leaves with, a sound or status none. */
    public record Recorded(Object what, double x, double y, double z, int count, class_243 velocity) {}

    protected class_1937(class_5321<class_1937> registryKey) { this.registryKey = registryKey; }

    public abstract MinecraftServer method_8503();

    public class_5321<class_1937> method_27983() { return registryKey; }
    public class_8109 method_48963() { return damageSources; }
    public long method_8510() { return time; }
    protected void setTimeOfDay(long timeOfDay) { this.timeOfDay = timeOfDay; }
    /**
     * The game judges day by sky darkness below 4, but here day is the first 12000 ticks of each
     * 24000.
     */
    public boolean method_8530() { return timeOfDay % 24000 < 12000; }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        if (state != null) return state;
        return (pos.method_10264() <= GROUND_TOP ? class_2246.field_10340 : class_2246.field_10124).method_9564();
    }

    /**
     * This always returns true, with no flags, neighbour updates or bounds check, unlike the game.
     */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        blocks.put(new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260()), state);
        return true;
    }

    /**
     * The game reads sky light, but here any non-air block from pos up to y 319 hides the sky.
     */
    public boolean method_8311(class_2338 pos) {
        for (int y = pos.method_10264(); y < 320; y++) {
            if (!method_8320(new class_2338(pos.method_10263(), y, pos.method_10260())).method_26215()) return false;
        }
        return true;
    }

    /** Steps along the ray in 1/20 block steps and stops at the first block that is not air. */
    @Override
    public class_3965 method_17742(class_3959 context) {
        class_243 start = context.method_17750(), end = context.method_17747();
        class_243 delta = end.method_1020(start);
        int steps = (int) Math.ceil(delta.method_1033() * 20);
        for (int i = 0; i <= steps; i++) {
            class_243 point = start.method_1019(delta.method_1021(steps == 0 ? 0 : (double) i / steps));
            class_2338 pos = class_2338.method_49637(point.field_1352, point.field_1351, point.field_1350);
            if (!method_8320(pos).method_26215()) return new class_3965(point, pos, false);
        }
        return new class_3965(end, class_2338.method_49637(end.field_1352, end.field_1351, end.field_1350), true);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities.values()) {
            if (type.isInstance(entity) && entity.method_5829().method_994(box) && predicate.test(type.cast(entity)))
                found.add(type.cast(entity));
        }
        return found;
    }

    public List<? extends class_1657> method_18456() {
        return entities.values().stream().filter(e -> e instanceof class_1657).map(e -> (class_1657) e).toList();
    }

    public class_1657 method_18470(UUID uuid) { return entities.get(uuid) instanceof class_1657 p ? p : null; }

    /**
     * This always returns true and replaces an entity that has the same UUID, where the game
     * refuses it.
     */
    public boolean method_8649(class_1297 entity) {
        entities.put(entity.method_5667(), entity);
        return true;
    }

    public void removeEntity(class_1297 entity) { entities.remove(entity.method_5667(), entity); }

    public void method_8421(class_1297 entity, byte status) {
        recorded.add(new Recorded(status, entity.method_23317(), entity.method_23318(), entity.method_23321(), 1, null));
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category,
                             float volume, float pitch) {
        recorded.add(new Recorded(sound, x, y, z, 1, null));
    }

    /** One world tick: time moves on, every entity ticks, and dead mobs leave the world. */
    protected void tickWorld() {
        time++;
        timeOfDay++;
        for (class_1297 entity : new ArrayList<>(entities.values())) {
            if (!entity.method_31481()) entity.method_5773();
        }
        entities.values().removeIf(e -> e instanceof class_1309 living && living.method_29504() && !(e instanceof class_1657));
    }
}
