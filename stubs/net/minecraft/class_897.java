// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.client.render.entity.EntityRenderer
// (client side; the stand-in draws nothing).
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected class_897(class_5617.class_5618 context) {}
}
