// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.world.GameMode.
package net.minecraft;

public enum class_1934 {
    field_9215, // SURVIVAL
    field_9220, // CREATIVE
    field_9219  // SPECTATOR
}
