// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.attribute.EntityAttributeModifier.
package net.minecraft;

import java.util.UUID;

public class class_1322 {
    private final UUID id;
    private final double value;

    public class_1322(UUID id, String name, double value, class_1323 operation) {
        this.id = id;
        this.value = value;
    }

    public UUID method_6189() { return id; }
    public double method_6186() { return value; }

    /** EntityAttributeModifier.Operation. */
    public enum class_1323 {
        field_6328 // ADDITION
    }
}
