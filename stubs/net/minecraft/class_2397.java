// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.block.LeavesBlock.
package net.minecraft;

public class class_2397 extends class_2248 {
}
