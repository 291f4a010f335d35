// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.nbt.NbtIo: compressed NBT files.
package net.minecraft;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {
    private class_2507() {}

    public static void method_30614(class_2487 nbt, File file) throws IOException {
        // Creates missing parent folders first, which the game's NbtIo does not do.
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(file)))) {
            out.writeByte(class_2487.COMPOUND);
            out.writeUTF("");
            nbt.method_10713(out);
        }
    }

    public static class_2487 method_30613(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(file)))) {
            if (in.readByte() != class_2487.COMPOUND) throw new IOException("Root tag must be a compound");
            in.readUTF();
            return class_2487.read(in);
        }
    }
}
