// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.attribute.DefaultAttributeRegistry.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5135 {
    /**
     * Holds defaults for only these five types, so any other type gives null until registered.
     */
    private static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put(class_1299.field_6097, class_1309.method_26827().method_26868(class_5134.field_23721, 1.0)
                .method_26868(class_5134.field_23719, 0.1).method_26866());
        DEFAULTS.put(class_1299.field_6051, class_1642.method_26940().method_26866());
        DEFAULTS.put(class_1299.field_6137, class_1547.method_26905().method_26866());
        DEFAULTS.put(class_1299.field_6077, class_1308.method_26828().method_26866());
        DEFAULTS.put(class_1299.field_6055, class_1308.method_26828().method_26868(class_5134.field_23721, 4.0).method_26866());
    }

    private class_5135() {}

    public static class_5132 method_26873(class_1299<?> type) { return DEFAULTS.get(type); }

    /** Where Fabric API's FabricDefaultAttributeRegistry puts a mod's defaults. */
    public static void register(class_1299<?> type, class_5132 container) { DEFAULTS.put(type, container); }
}
