// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.effect.StatusEffect.
package net.minecraft;

public class class_1291 {
}
