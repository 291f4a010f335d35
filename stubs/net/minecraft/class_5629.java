// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.server.world.EntityTrackingListener.
package net.minecraft;

public interface class_5629 {
    class_3222 method_32311();
}
