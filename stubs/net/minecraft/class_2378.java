// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.registry.Registry.
package net.minecraft;

public interface class_2378<T> {
    T method_10223(class_2960 id);
    class_2960 method_10221(T value);
    /** MutableRegistry.add: throws for an id that is already taken, as the game does. */
    T method_10272(class_2960 id, T value);

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.method_10272(id, value);
        return value;
    }
}
