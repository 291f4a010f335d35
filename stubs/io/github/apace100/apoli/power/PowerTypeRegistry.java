// Stand-in for Apoli (small working replacement, written from the mod's calls): power types, read from data/<namespace>/powers/<path>.json on the class
// path; the file's "type" names the factory in ApoliRegistries.POWER_FACTORY that reads the rest of its fields.
package io.github.apace100.apoli.power;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.github.apace100.apoli.power.factory.PowerFactory;
import io.github.apace100.apoli.registry.ApoliRegistries;
import net.minecraft.class_2960;

public final class PowerTypeRegistry {
    private static final Map<class_2960, PowerType<?>> POWER_TYPES = new HashMap<>();

    private PowerTypeRegistry() {}

    public static synchronized PowerType<?> get(class_2960 id) {
        return POWER_TYPES.computeIfAbsent(id, PowerTypeRegistry::load);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static PowerType<?> load(class_2960 id) {
        JsonObject json = readJson("data/" + id.method_12836() + "/powers/" + id.method_12832() + ".json");
        class_2960 factoryId = new class_2960(json.get("type").getAsString());
        PowerFactory factory = ApoliRegistries.POWER_FACTORY.method_10223(factoryId);
        if (factory == null) throw new IllegalArgumentException("Power type " + id + " names unknown factory " + factoryId);
        return new PowerType(id, factory.read(json));
    }

    /** Reads a JSON object from the class path. */
    public static JsonObject readJson(String path) {
        try (InputStream in = PowerTypeRegistry.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalArgumentException("No data file " + path);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
