package quadanix.necromancer.util;

import net.minecraft.class_2487;

/**
 * Accessor for necromancer NBT data cached on a player.
 */
public interface INecroPlayerData {
    /**
     * Prefixed names avoid clashing with other methods on the implementing class.
     */
    class_2487 necromancer_origins$getNecroDataNbt();
    void necromancer_origins$clearNecroDataNbt();
}
