// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.Targeter.
package net.minecraft;

public interface class_8152 {
    class_1309 method_5968();
}
