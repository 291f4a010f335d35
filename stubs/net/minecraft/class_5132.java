// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.attribute.DefaultAttributeContainer.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_1320, Double> values;

    private class_5132(Map<class_1320, Double> values) { this.values = values; }

    public boolean method_27310(class_1320 attribute) { return values.containsKey(attribute); }

    public double method_26864(class_1320 attribute) {
        Double value = values.get(attribute);
        if (value == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return value;
    }

    /** DefaultAttributeContainer.Builder. */
    public static class class_5133 {
        private final Map<class_1320, Double> values = new HashMap<>();

        /**
         * Still works after method_26866 here, while the game's builder throws once built.
         */
        public class_5133 method_26868(class_1320 attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public class_5132 method_26866() { return new class_5132(new HashMap<>(values)); }
    }
}
