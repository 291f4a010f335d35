// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.client.render.entity.EntityRendererFactory.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /** EntityRendererFactory.Context. */
    class class_5618 {
    }
}
