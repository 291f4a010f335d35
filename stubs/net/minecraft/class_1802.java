// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.item.Items (the items the mod and the set-up use).
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = new class_1792(); // AIR
    public static final class_1792 field_8102 = new class_1792(); // BOW
    public static final class_1792 field_8511 = new class_1792(); // ROTTEN_FLESH
    public static final class_1792 field_8606 = new class_1792(); // BONE
    public static final class_1792 field_8528 = new class_1792(); // STONE_SWORD
    public static final class_1792 field_8267 = new class_1792(); // LEATHER_HELMET
    public static final class_1792 field_8283 = new class_1792(); // CHAINMAIL_HELMET
    public static final class_1792 field_8743 = new class_1792(); // IRON_HELMET
    public static final class_1792 field_8577 = new class_1792(); // LEATHER_CHESTPLATE
    public static final class_1792 field_8873 = new class_1792(); // CHAINMAIL_CHESTPLATE
    public static final class_1792 field_8570 = new class_1792(); // LEATHER_LEGGINGS
    public static final class_1792 field_8218 = new class_1792(); // CHAINMAIL_LEGGINGS
    public static final class_1792 field_8370 = new class_1792(); // LEATHER_BOOTS
    public static final class_1792 field_8313 = new class_1792(); // CHAINMAIL_BOOTS

    private class_1802() {}
}
