// Stand-in for Calio (small working replacement, written from the mod's calls): the basic field types.
package io.github.apace100.calio.data;

import com.google.gson.JsonElement;

public final class SerializableDataTypes {
    public static final SerializableDataType<Integer> INT = new SerializableDataType<>(Integer.class, JsonElement::getAsInt);

    private SerializableDataTypes() {}
}
