// Stand-in for Calio (small working replacement, written from the mod's calls): the fields of a data object, with their defaults.
package io.github.apace100.calio.data;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;

public class SerializableData {
    private final Map<String, Field<?>> fields = new LinkedHashMap<>();

    private record Field<T>(SerializableDataType<T> type, T defaultValue) {}

    public <T> SerializableData add(String name, SerializableDataType<T> type, T defaultValue) {
        fields.put(name, new Field<>(type, defaultValue));
        return this;
    }

    /** Reads every field from the JSON object; a field the object leaves out takes its default. */
    public Instance read(JsonObject json) {
        Instance instance = new Instance();
        fields.forEach((name, field) -> instance.values.put(name,
                json.has(name) ? field.type().read(json.get(name)) : field.defaultValue()));
        return instance;
    }

    public static class Instance {
        private final Map<String, Object> values = new HashMap<>();

        public Object get(String name) {
            if (!values.containsKey(name)) throw new IllegalArgumentException("No data field " + name);
            return values.get(name);
        }

        public int getInt(String name) { return (Integer) get(name); }
    }
}
