// Stand-in for Origins (small working replacement, written from the mod's calls): the origin a player has chosen on each layer, kept by player
// UUID as the player's component data is kept through respawns, and saved with the player's data. Choosing an
// origin grants its powers.
package io.github.apace100.origins.component;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.origins.origin.Origin;
import io.github.apace100.origins.origin.OriginLayer;
import io.github.apace100.origins.origin.OriginLayers;
import io.github.apace100.origins.origin.OriginRegistry;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2960;

public class OriginComponent {
    private static final Map<UUID, OriginComponent> COMPONENTS = new HashMap<>();

    private final Map<OriginLayer, Origin> origins = new LinkedHashMap<>();

    public static synchronized OriginComponent of(class_1657 player) {
        return COMPONENTS.computeIfAbsent(player.method_5667(), uuid -> new OriginComponent());
    }

    public Origin getOrigin(OriginLayer layer) { return origins.get(layer); }

    /** What Origins does when the player picks an origin on a layer: the old origin's powers go, the new one's come. */
    public static void setOrigin(class_1657 player, OriginLayer layer, Origin origin) {
        PowerHolderComponent holder = PowerHolderComponent.KEY.get(player);
        Origin old = of(player).origins.put(layer, origin);
        if (old != null) holder.removeAllPowersFromSource(old.getIdentifier());
        grant(origin, holder);
    }

    /** Cardinal Components saves the component with the player's data: each layer's id with its origin's id. */
    public void writeToNbt(class_2487 nbt) {
        class_2487 saved = new class_2487();
        origins.forEach((layer, origin) -> saved.method_10582(layer.getIdentifier().toString(), origin.getIdentifier().toString()));
        nbt.method_10566("Origins", saved);
    }

    /** Reads the saved origins back when the player's data is read, which grants their powers again. */
    public static void readFromNbt(class_1657 player, class_2487 nbt) {
        class_2487 saved = nbt.method_10562("Origins");
        for (String layer : saved.method_10541())
            setOrigin(player, OriginLayers.getLayer(new class_2960(layer)), OriginRegistry.get(new class_2960(saved.method_10558(layer))));
    }

    public static void grantOriginPowers(class_1657 player, PowerHolderComponent holder) {
        of(player).origins.values().forEach(origin -> grant(origin, holder));
    }

    private static void grant(Origin origin, PowerHolderComponent holder) {
        for (PowerType<?> type : origin.getPowerTypes()) holder.addPower(type, origin.getIdentifier());
    }
}
