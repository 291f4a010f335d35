// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.util.hit.HitResult.
package net.minecraft;

public abstract class class_239 {
    protected class_239(class_243 pos) {}

    public abstract class_240 method_17783();

    /** HitResult.Type. */
    public enum class_240 {
        field_1333, // MISS
        field_1332  // BLOCK
    }
}
