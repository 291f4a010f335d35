// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.Tameable.
package net.minecraft;

public interface class_6025 {
    class_1309 method_35057();
}
