// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.nbt.NbtCompound. Elements are
// compounds, lists, bytes, ints, longs, floats, doubles, strings and int arrays, written in NBT's binary layout.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    public static final byte BYTE = 1, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6, STRING = 8, LIST = 9, COMPOUND = 10, INT_ARRAY = 11;

    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2520 method_10566(String key, class_2520 element) { return entries.put(key, element); }
    public void method_10569(String key, int value) { entries.put(key, new Value(INT, value)); }
    public void method_10544(String key, long value) { entries.put(key, new Value(LONG, value)); }
    public void method_10548(String key, float value) { entries.put(key, new Value(FLOAT, value)); }
    public void method_10582(String key, String value) { entries.put(key, new Value(STRING, value)); }
    public void method_10556(String key, boolean value) { entries.put(key, new Value(BYTE, (byte) (value ? 1 : 0))); }
    public void method_25927(String key, UUID uuid) {
        long hi = uuid.getMostSignificantBits(), lo = uuid.getLeastSignificantBits();
        entries.put(key, new Value(INT_ARRAY, new int[]{(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo}));
    }

    public boolean method_10545(String key) { return entries.containsKey(key); }
    public boolean method_25928(String key) {
        return entries.get(key) instanceof Value v && v.type == INT_ARRAY && ((int[]) v.value).length == 4;
    }

    public int method_10550(String key) { return number(key).intValue(); }
    public long method_10537(String key) { return number(key).longValue(); }
    public float method_10583(String key) { return number(key).floatValue(); }
    public boolean method_10577(String key) { return number(key).byteValue() != 0; }
    public String method_10558(String key) { return entries.get(key) instanceof Value v && v.value instanceof String s ? s : ""; }
    public Set<String> method_10541() { return entries.keySet(); }
    /**
     * For a wrong element type the game throws IllegalArgumentException, but here it is
     * ClassCastException. For an array that is not 4 long the game also throws
     * IllegalArgumentException, while here a shorter one throws out of bounds and a longer one has
     * its extra ints ignored.
     */
    public UUID method_25926(String key) {
        int[] a = (int[]) ((Value) entries.get(key)).value;
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.elementType() == type)) return list;
        return new class_2499();
    }

    private Number number(String key) {
        return entries.get(key) instanceof Value v && v.value instanceof Number n ? n : 0;
    }

    @Override public byte method_10711() { return COMPOUND; }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.method_10707()));
        return copy;
    }
    @Override public class_2520 method_10707() { return method_10553(); }

    @Override public void method_10713(DataOutput out) throws IOException {
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            out.writeByte(e.getValue().method_10711());
            out.writeUTF(e.getKey());
            e.getValue().method_10713(out);
        }
        out.writeByte(0);
    }

    /**
     * Unlike the game, this checks no nesting depth or size limit while reading.
     */
    static class_2487 read(DataInput in) throws IOException {
        class_2487 nbt = new class_2487();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            nbt.entries.put(key, class_2520.read(type, in));
        }
        return nbt;
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }

    /** The primitive elements (NbtByte, NbtInt, NbtLong, NbtFloat, NbtDouble, NbtString, NbtIntArray). */
    static final class Value implements class_2520 {
        final byte type;
        final Object value;

        Value(byte type, Object value) { this.type = type; this.value = value; }

        @Override public byte method_10711() { return type; }
        @Override public class_2520 method_10707() {
            return value instanceof int[] a ? new Value(type, a.clone()) : this;
        }
        @Override public void method_10713(DataOutput out) throws IOException {
            switch (type) {
                case BYTE -> out.writeByte((Byte) value);
                case INT -> out.writeInt((Integer) value);
                case LONG -> out.writeLong((Long) value);
                case FLOAT -> out.writeFloat((Float) value);
                case DOUBLE -> out.writeDouble((Double) value);
                case STRING -> out.writeUTF((String) value);
                default -> {
                    int[] a = (int[]) value;
                    out.writeInt(a.length);
                    for (int i : a) out.writeInt(i);
                }
            }
        }

        static Value read(byte type, DataInput in) throws IOException {
            switch (type) {
                case BYTE: return new Value(type, in.readByte());
                case INT: return new Value(type, in.readInt());
                case LONG: return new Value(type, in.readLong());
                case FLOAT: return new Value(type, in.readFloat());
                case DOUBLE: return new Value(type, in.readDouble());
                case STRING: return new Value(type, in.readUTF());
                case INT_ARRAY:
                    int[] a = new int[in.readInt()];
                    for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                    return new Value(type, a);
                default: throw new IOException("Unknown NBT type " + type);
            }
        }

        @Override public boolean equals(Object o) {
            return o instanceof Value v && v.type == type && Arrays.deepEquals(new Object[]{value}, new Object[]{v.value});
        }
        @Override public int hashCode() { return Arrays.deepHashCode(new Object[]{value}); }
    }
}
