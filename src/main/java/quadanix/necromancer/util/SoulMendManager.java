/*
 * Keeps at most one Soul Mend session per player UUID in a static map, counting ticks from zero.
 * Callers begin a session, advance it once per tick and poll isDone, then cancel it; calling begin
 * again restarts the count.
 */
package quadanix.necromancer.util;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_243;

/**
 * Tracks active Soul Mend sessions.
 *
 * Duration: 1 200 ticks (60 seconds).
 */
public final class SoulMendManager {

    /**
     * Compared with tick in isDone, so a session is done after 1200 advance calls.
     */
    public static final int DURATION = 1200; // 60 seconds

    public record SoulMendState(class_243 startPos, int tick) {
        public SoulMendState advance() { return new SoulMendState(startPos, tick + 1); }
    }

    private static final Map<UUID, SoulMendState> active = new ConcurrentHashMap<>();

    private SoulMendManager() {}

    public static void begin(UUID uuid, class_243 pos) {
        active.put(uuid, new SoulMendState(pos, 0));
    }

    public static SoulMendState get(UUID uuid) {
        return active.get(uuid);
    }

    public static void advance(UUID uuid) {
        SoulMendState s = active.get(uuid);
        // Does nothing without a session, so advancing after cancel never revives one.
        if (s != null) active.put(uuid, s.advance());
    }

    public static void cancel(UUID uuid) {
        active.remove(uuid);
    }

    public static boolean isActive(UUID uuid) {
        return active.containsKey(uuid);
    }

    /** True once the full 60-second session has elapsed and is ready to execute. */
    public static boolean isDone(UUID uuid) {
        SoulMendState s = active.get(uuid);
        // Uses >= so a session advanced past DURATION still reports done until cancelled.
        return s != null && s.tick() >= DURATION;
    }
}
