// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.registry.Registries (the entity-type registry only).
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_1299<?>> field_41177 = new class_2348<>();

    private class_7923() {}
}
