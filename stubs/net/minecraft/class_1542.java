// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.ItemEntity (a type only: the stand-in drops no items).
package net.minecraft;

public class class_1542 extends class_1297 {
    public class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }

    @Override protected void method_5652(class_2487 nbt) {}
    @Override protected void method_5749(class_2487 nbt) {}
}
