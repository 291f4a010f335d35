// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.registry.SimpleRegistry.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2370<T> implements class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    @Override public T method_10223(class_2960 id) { return entries.get(id); }

    @Override public class_2960 method_10221(T value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    /**
     * There is no frozen check, while the game refuses additions once its registries freeze.
     */
    @Override public T method_10272(class_2960 id, T value) {
        if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration for " + id);
        return value;
    }
}
