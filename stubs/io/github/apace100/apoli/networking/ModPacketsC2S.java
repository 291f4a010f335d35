// Stand-in for Apoli (small working replacement, written from the mod's calls): what the server does when a client says a power key was pressed:
// every Active power of the player whose key matches is used.
package io.github.apace100.apoli.networking;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.Active;
import net.minecraft.class_3222;

public final class ModPacketsC2S {
    private ModPacketsC2S() {}

    public static void useActivePowers(class_3222 player, String key) {
        for (Active power : PowerHolderComponent.KEY.get(player).getPowers(Active.class)) {
            if (power.getKey().key.equals(key)) power.onUse();
        }
    }
}
