// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.nbt.NbtList.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> elements = new ArrayList<>();

    byte elementType() { return elements.isEmpty() ? 0 : elements.get(0).method_10711(); }

    /**
     * A negative index throws here, where the game gives an empty compound. method_10611 likewise
     * throws where the game gives 0.
     */
    public class_2487 method_10602(int index) {
        return index < elements.size() && elements.get(index) instanceof class_2487 c ? c : new class_2487();
    }

    public double method_10611(int index) {
        return index < elements.size() && elements.get(index) instanceof class_2487.Value v && v.value instanceof Double d ? d : 0.0;
    }

    @Override public class_2520 get(int index) { return elements.get(index); }
    @Override public int size() { return elements.size(); }
    /**
     * Unlike the game, set does not check the element's type.
     */
    @Override public class_2520 set(int index, class_2520 element) { return elements.set(index, element); }
    @Override public void add(int index, class_2520 element) {
        if (!elements.isEmpty() && element.method_10711() != elementType())
            throw new UnsupportedOperationException("Trying to add tag of type " + element.method_10711() + " to list of " + elementType());
        elements.add(index, element);
    }
    @Override public class_2520 remove(int index) { return elements.remove(index); }

    @Override public byte method_10711() { return class_2487.LIST; }
    @Override public class_2520 method_10707() {
        class_2499 copy = new class_2499();
        elements.forEach(e -> copy.elements.add(e.method_10707()));
        return copy;
    }
    @Override public void method_10713(DataOutput out) throws IOException {
        out.writeByte(elementType());
        out.writeInt(elements.size());
        for (class_2520 e : elements) e.method_10713(out);
    }

    static class_2499 read(DataInput in) throws IOException {
        byte type = in.readByte();
        class_2499 list = new class_2499();
        for (int i = in.readInt(); i > 0; i--) list.elements.add(class_2520.read(type, in));
        return list;
    }
}
