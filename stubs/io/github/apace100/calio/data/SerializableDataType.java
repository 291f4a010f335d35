// Stand-in for Calio (small working replacement, written from the mod's calls): a type of data field, read from JSON.
package io.github.apace100.calio.data;

import java.util.function.Function;

import com.google.gson.JsonElement;

public class SerializableDataType<T> {
    private final Class<T> dataClass;
    private final Function<JsonElement, T> reader;

    public SerializableDataType(Class<T> dataClass, Function<JsonElement, T> reader) {
        this.dataClass = dataClass;
        this.reader = reader;
    }

    public T read(JsonElement json) { return dataClass.cast(reader.apply(json)); }
}
