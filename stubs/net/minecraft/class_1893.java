// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.enchantment.Enchantments (Smite only).
package net.minecraft;

public final class class_1893 {
    public static final class_1887 field_9123 = new class_1887(); // SMITE

    private class_1893() {}
}
