// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.EntityType. The mobs are
// registered in the entity-type registry; the player type is not, so players are not saved with the world.
package net.minecraft;

/**
 * The player type gets a null factory, so method_5883 throws NullPointerException on it, while
 * Minecraft's player type returns null.
 */
public class class_1299<T extends class_1297> {
    public static final class_1299<class_3222> field_6097 = new class_1299<>(null, class_1311.field_17715, class_4048.method_18385(0.6f, 1.8f));
    public static final class_1299<class_1642> field_6051 = register("zombie", new class_1299<>(class_1642::new, class_1311.field_6302, class_4048.method_18385(0.6f, 1.95f)));
    public static final class_1299<class_1613> field_6137 = register("skeleton", new class_1299<>(class_1613::new, class_1311.field_6302, class_4048.method_18385(0.6f, 1.99f)));
    public static final class_1299<class_1646> field_6077 = register("villager", new class_1299<>(class_1646::new, class_1311.field_17715, class_4048.method_18385(0.6f, 1.95f)));
    public static final class_1299<class_1493> field_6055 = register("wolf", new class_1299<>(class_1493::new, class_1311.field_17715, class_4048.method_18385(0.6f, 0.85f)));

    private final class_4049<T> factory;
    private final class_4048 dimensions;

    /**
     * The spawn group argument is dropped here. Minecraft's EntityType keeps it for getSpawnGroup.
     */
    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_1299<T> type) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960(id), type);
    }

    public T method_5883(class_1937 world) { return factory.create(this, world); }
    public class_4048 method_18386() { return dimensions; }

    /** EntityType.EntityFactory. */
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
