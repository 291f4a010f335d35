// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.SpawnGroup.
package net.minecraft;

public enum class_1311 {
    field_6302, // MONSTER
    field_17715 // MISC
}
