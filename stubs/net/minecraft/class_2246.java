// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.block.Blocks (the ones the set-up uses).
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248(); // AIR
    public static final class_2248 field_10340 = new class_2248(); // STONE
    public static final class_2248 field_10503 = new class_2397(); // OAK_LEAVES

    private class_2246() {}
}
