package quadanix.necromancer.util;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2338;
import net.minecraft.class_243;

/**
 * Tracks active summoning rituals for all players.
 *
 * A ritual is done once its tick counter reaches 29 (~1.5 s).
 */
public final class RitualManager {

    /** Which item the player holds. */
    public enum ItemType { ROTTEN_FLESH, BONE }

    /**
     * Immutable; each tick replaces the stored state with a new record.
     */
    public record RitualState(
            class_243 startPos,
            class_2338 target,
            ItemType item,
            int tick        // 0 … 29
    ) {
        public RitualState advance() {
            return new RitualState(startPos, target, item, tick + 1);
        }
    }

    /**
     * Kept only in memory, so rituals in progress are lost when the server stops.
     */
    private static final Map<UUID, RitualState> active = new ConcurrentHashMap<>();

    private RitualManager() {}

    /** Begin a new ritual for the given player at the given position. */
    public static void begin(UUID playerUUID, class_243 playerPos, class_2338 targetBlock, ItemType item) {
        // Replaces any ritual already running for this player, restarting at tick 0.
        active.put(playerUUID, new RitualState(playerPos, targetBlock, item, 0));
    }

    public static RitualState get(UUID playerUUID) {
        // Null when no ritual is active.
        return active.get(playerUUID);
    }

    public static void advance(UUID playerUUID) {
        RitualState current = active.get(playerUUID);
        // A no-op without an active ritual; tick has no upper bound.
        if (current != null) active.put(playerUUID, current.advance());
    }

    public static void cancel(UUID playerUUID) {
        active.remove(playerUUID);
    }

    public static boolean isActive(UUID playerUUID) {
        return active.containsKey(playerUUID);
    }

    /** Returns true if the ritual has completed and is ready to execute. */
    public static boolean isDone(UUID playerUUID) {
        RitualState s = active.get(playerUUID);
        // Needs 29 advances after begin; counts past 29 still report done.
        return s != null && s.tick() >= 29;
    }
}
