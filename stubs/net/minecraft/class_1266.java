// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.world.LocalDifficulty (a type only).
package net.minecraft;

public class class_1266 {
}
