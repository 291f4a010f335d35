// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.sound.SoundCategory.
package net.minecraft;

public enum class_3419 {
    field_15248, // PLAYERS
    field_15254  // NEUTRAL
}
