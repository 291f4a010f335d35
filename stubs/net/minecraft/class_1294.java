// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.effect.StatusEffects (the ones the mod uses).
package net.minecraft;

public final class class_1294 {
    public static final class_1291 field_5904 = new class_1291(); // SPEED
    public static final class_1291 field_5907 = new class_1291(); // RESISTANCE
    public static final class_1291 field_5909 = new class_1291(); // SLOWNESS
    public static final class_1291 field_5910 = new class_1291(); // STRENGTH
    public static final class_1291 field_5911 = new class_1291(); // WEAKNESS
    public static final class_1291 field_5918 = new class_1291(); // FIRE_RESISTANCE
    public static final class_1291 field_5920 = new class_1291(); // WITHER

    private class_1294() {}
}
