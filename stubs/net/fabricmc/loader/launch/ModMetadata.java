// Stand-in for Fabric Loader (small working replacement): the fabric.mod.json files on the class path, with their
// entrypoints and mixin configs.
package net.fabricmc.loader.launch;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class ModMetadata {
    private ModMetadata() {}

    public static List<JsonObject> all() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ModMetadata.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    public static List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonObject mod : all()) {
            if (!mod.has("mixins")) continue;
            // An object entry's "environment" key is ignored here, so configs limited to one side
            // are added on every side, unlike the real loader.
            for (JsonElement config : mod.getAsJsonArray("mixins"))
                configs.add(config.isJsonObject() ? config.getAsJsonObject().get("config").getAsString() : config.getAsString());
        }
        return configs;
    }

    /** The class names listed under the given entrypoint key, in the order of the files. */
    public static List<String> entrypoints(String key) {
        List<String> classes = new ArrayList<>();
        for (JsonObject mod : all()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) continue;
            JsonArray list = entrypoints.getAsJsonArray(key);
            // An object entry's "adapter" key is ignored here; the real loader uses it to create
            // the entrypoint.
            for (JsonElement entry : list)
                classes.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
        }
        return classes;
    }
}
