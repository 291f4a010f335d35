// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.client.render.entity.ZombieEntityRenderer (draws nothing).
package net.minecraft;

public class class_3886 extends class_897<class_1642> {
    public class_3886(class_5617.class_5618 context) { super(context); }
}
