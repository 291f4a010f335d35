// Stand-in for Origins (small working replacement, written from the mod's calls): origins, read from data/<namespace>/origins/<path>.json on the class path.
package io.github.apace100.origins.origin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.apoli.power.PowerTypeRegistry;
import net.minecraft.class_2960;

public final class OriginRegistry {
    private static final Map<class_2960, Origin> ORIGINS = new HashMap<>();

    private OriginRegistry() {}

    public static synchronized Origin get(class_2960 id) {
        // Reads each origin lazily on first request and caches it, whereas Origins loads origins
        // from data packs.
        return ORIGINS.computeIfAbsent(id, key -> {
            List<PowerType<?>> powers = new ArrayList<>();
            for (JsonElement power : PowerTypeRegistry.readJson("data/" + key.method_12836() + "/origins/" + key.method_12832() + ".json").getAsJsonArray("powers"))
                powers.add(PowerTypeRegistry.get(new class_2960(power.getAsString())));
            return new Origin(key, powers);
        });
    }
}
