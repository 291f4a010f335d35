// Stand-in for Origins (small working replacement, written from the mod's calls): the origin layers, read on first use from every
// data/<namespace>/origin_layers/<path>.json on the class path. Files for the same layer are merged unless one
// says "replace": true.
package io.github.apace100.origins.origin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.github.apace100.apoli.power.PowerTypeRegistry;
import net.minecraft.class_2960;

public final class OriginLayers {
    private static final Pattern LAYER_FILE = Pattern.compile("data/([^/]+)/origin_layers/(.+)\\.json");
    private static Map<class_2960, OriginLayer> layers;

    private OriginLayers() {}

    public static synchronized Collection<OriginLayer> getLayers() {
        // The layers are read once, on the first call, and kept for the life of the class. Origins
        // instead loads layers from data packs and reloads them with the packs, which this stub
        // never does.
        if (layers == null) layers = load();
        return Collections.unmodifiableCollection(layers.values());
    }

    public static OriginLayer getLayer(class_2960 id) {
        return getLayers().stream().filter(l -> l.getIdentifier().equals(id)).findFirst().orElse(null);
    }

    private static Map<class_2960, OriginLayer> load() {
        Map<class_2960, OriginLayer> loaded = new LinkedHashMap<>();
        for (String path : findLayerFiles()) {
            Matcher m = LAYER_FILE.matcher(path);
            if (!m.matches()) continue;
            class_2960 id = new class_2960(m.group(1), m.group(2));
            JsonObject json = PowerTypeRegistry.readJson(path);
            if (json.has("replace") && json.get("replace").getAsBoolean()) loaded.remove(id);
            OriginLayer layer = loaded.computeIfAbsent(id, OriginLayer::new);
            for (JsonElement origin : json.getAsJsonArray("origins")) layer.getOrigins().add(new class_2960(origin.getAsString()));
        }
        return loaded;
    }

    /** The resource paths of every layer file in the class path's folders and jars. */
    private static List<String> findLayerFiles() {
        List<String> paths = new ArrayList<>();
        try {
            for (URL root : Collections.list(OriginLayers.class.getClassLoader().getResources("data"))) {
                if (root.getProtocol().equals("jar")) {
                    ((JarURLConnection) root.openConnection()).getJarFile().stream()
                            .forEach(entry -> paths.add(entry.getName()));
                } else {
                    Path data = new File(root.toURI()).toPath();
                    try (Stream<Path> files = Files.walk(data)) {
                        files.forEach(f -> paths.add("data/" + data.relativize(f).toString().replace(File.separatorChar, '/')));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        paths.sort(null);
        return paths;
    }
}
