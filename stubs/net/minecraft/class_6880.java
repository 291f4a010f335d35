// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.registry.entry.RegistryEntry.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    /** RegistryEntry.Reference. */
    class class_6883<T> implements class_6880<T> {
        private final T value;

        public class_6883(T value) { this.value = value; }

        @Override public T comp_349() { return value; }
    }
}
