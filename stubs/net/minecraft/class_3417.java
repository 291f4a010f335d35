// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.sound.SoundEvents (the ones the mod uses).
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14688 = new class_3414(); // ENTITY_WITHER_HURT
    public static final class_3414 field_14709 = new class_3414(); // ENTITY_PLAYER_LEVELUP
    public static final class_3414 field_14792 = new class_3414(); // ENTITY_WITHER_SPAWN
    public static final class_3414 field_14865 = new class_3414(); // ENTITY_LIGHTNING_BOLT_THUNDER
    public static final class_3414 field_15008 = new class_3414(); // ENTITY_VILLAGER_NO
    public static final class_3414 field_15136 = new class_3414(); // ENTITY_WITHER_DEATH
    public static final class_3414 field_15163 = new class_3414(); // ENTITY_WITHER_AMBIENT
    public static final class_3414 field_28082 = new class_3414(); // BLOCK_SCULK_SENSOR_CLICKING_STOP
    public static final class_3414 field_38060 = new class_3414(); // BLOCK_SCULK_SHRIEKER_SHRIEK
    public static final class_6880.class_6883<class_3414> field_22459 =
            new class_6880.class_6883<>(new class_3414()); // AMBIENT_SOUL_SAND_VALLEY_MOOD

    private class_3417() {}
}
