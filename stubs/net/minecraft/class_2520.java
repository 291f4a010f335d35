// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.nbt.NbtElement.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    byte method_10711();
    class_2520 method_10707();
    void method_10713(DataOutput out) throws IOException;

    /** Reads one element of the given type, as written by method_10713. */
    static class_2520 read(byte type, DataInput in) throws IOException {
        switch (type) {
            case class_2487.COMPOUND: return class_2487.read(in);
            case class_2487.LIST: return class_2499.read(in);
            default: return class_2487.Value.read(type, in);
        }
    }
}
