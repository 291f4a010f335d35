// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.mob.SlimeEntity (a type only).
package net.minecraft;

public class class_1621 extends class_1308 implements class_1569 {
    public class_1621(class_1299<? extends class_1621> type, class_1937 world) { super(type, world); }
}
