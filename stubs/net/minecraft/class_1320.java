// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.attribute.EntityAttribute.
package net.minecraft;

public class class_1320 {
}
