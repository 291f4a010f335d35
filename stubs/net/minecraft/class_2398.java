// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.particle.ParticleTypes (the ones the mod uses).
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11249 = new class_2400(); // WITCH
    public static final class_2400 field_22246 = new class_2400(); // SOUL_FIRE_FLAME
    public static final class_2400 field_23114 = new class_2400(); // SOUL

    private class_2398() {}
}
