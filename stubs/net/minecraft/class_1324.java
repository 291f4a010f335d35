// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.attribute.EntityAttributeInstance.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1324 {
    private final double baseValue;
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(double baseValue) { this.baseValue = baseValue; }

    /**
     * Sums every modifier onto the base, unclamped. Minecraft clamps the result to the attribute's
     * range.
     */
    public double method_6194() {
        double value = baseValue;
        for (class_1322 modifier : modifiers.values()) value += modifier.method_6186();
        return value;
    }

    public class_1322 method_6199(UUID id) { return modifiers.get(id); }

    public void method_26837(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.method_6189(), modifier) != null)
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    public void method_6200(UUID id) { modifiers.remove(id); }
}
