// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.mob.Monster.
package net.minecraft;

public interface class_1569 {
}
