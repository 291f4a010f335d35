// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.registry.DefaultedRegistry.
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {
}
