package quadanix.necromancer.state;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_26;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Persistent world data.
 *
 *  Summons  – stored per player; survive world re-loads.
 *  Souls    – stored per player (0-5); survive world re-loads.
 *
 */
public class NecromancerState extends class_18 {

    /**
     * Also the storage key in getOrCreate; changing it leaves data saved under the old key unread.
     */
    private static final String KEY                   = "necromancer_summons";
    /**
     * Compared against the difference of two world ticks passed in by callers, not wall-clock
     * time.
     */
    private static final long   SHIELD_PENALTY_TICKS  = 6000L;   // 5 min
    private static final String MODIFIER_NAME         = "necro_summon_cost";
    /**
     * Every summon gets its own modifier carrying this amount, so the penalty stacks once per live
     * summon.
     */
    private static final double HP_PENALTY            = -4.0;

    public static final int MAX_SOULS = 5;

    // ── Summon data ───────────────────────────────────────────────────────────

    private final Map<UUID, Map<UUID, UUID>> ownerToSummons   = new HashMap<>();
    /**
     * Never written to NBT, so every player starts back at count 0 after a reload.
     */
    private final Map<UUID, Integer>         regenCounter      = new HashMap<>();

    // ── Soul data ─────────────────────────────────────────────────────────────

    /** Current soul count per player. 0 = nothing, 1‑5 = souls held. */
    private final Map<UUID, Integer> soulCounts = new HashMap<>();

    /** World tick when each player activated Shield Mode. */
    private final Map<UUID, Long> shieldActivatedTick = new HashMap<>();

    /** Players who have already had Soul Rift fire during their current penalty. */
    private final Set<UUID> soulRiftTriggered = new HashSet<>();

    /** Players whose shield penalty expired or was cleared since the flag was last consumed. */
    private final Set<UUID> soulRiftHealed = new HashSet<>();

    // ── Factory ───────────────────────────────────────────────────────────────

    public static NecromancerState getOrCreate(MinecraftServer server) {
        // Every player shares one instance read from a single world's storage, not one per
        // dimension.
        class_26 mgr =
                server.method_3847(class_1937.field_25179).method_17983();
        return mgr.method_17924(NecromancerState::fromNbt, NecromancerState::new, KEY);
    }

    // ── Soul management ───────────────────────────────────────────────────────

    public int getSouls(UUID playerUUID) {
        return soulCounts.getOrDefault(playerUUID, 0);
    }

    /**
     * Clamped into 0..MAX_SOULS, e.g. 7 stores 5 and -2 stores 0.
     */
    public void setSouls(UUID playerUUID, int count) {
        soulCounts.put(playerUUID, Math.max(0, Math.min(MAX_SOULS, count)));
        method_80();
    }

    /** Adds one soul if below MAX_SOULS. Returns true if added. */
    public boolean addSoul(UUID playerUUID) {
        // Does not check isSoulCollectionBlocked; callers must.
        int current = getSouls(playerUUID);
        if (current >= MAX_SOULS) return false;
        soulCounts.put(playerUUID, current + 1);
        method_80();
        return true;
    }

    /**
     * Deducts {@code count} souls if the player has at least that many.
     * Returns true if the deduction happened, false if insufficient souls.
     */
    public boolean consumeSouls(UUID playerUUID, int count) {
        int current = getSouls(playerUUID);
        // No clamping; a count of 0 always succeeds.
        if (current < count) return false;
        soulCounts.put(playerUUID, current - count);
        method_80();
        return true;
    }

    // ── Soul Rest ─────────────────────────────────────────────────────────────

    /**
     * Returns {@code true} and clears the flag if this player's shield penalty
     * expired or was cleared since the last call.
     */
    public boolean consumeSoulRiftHealedFlag(UUID playerUUID) {
        // soulRiftHealed is never written to NBT, so a flag not yet consumed is lost on reload.
        return soulRiftHealed.remove(playerUUID);
    }

    // ── Shield mode ───────────────────────────────────────────────────────────

    public void activateShield(UUID playerUUID, long currentTick) {
        // Replaces any earlier tick, restarting the full penalty window.
        shieldActivatedTick.put(playerUUID, currentTick);
        method_80();
    }

    /**
     * Returns {@code true} while the 5-minute penalty is active.
     * Auto-expires and clears state (including soulRiftTriggered) on the first
     * call after the deadline has passed.
     */
    public boolean isShieldPenaltyActive(UUID playerUUID, long currentTick) {
        Long activatedAt = shieldActivatedTick.get(playerUUID);
        if (activatedAt == null) return false;
        // Active while the gap is under 6000, e.g. activated at 1000 it is active through 6999 and
        // expires at 7000. A currentTick earlier than activatedAt gives a negative gap and stays
        // active.
        if (currentTick - activatedAt < SHIELD_PENALTY_TICKS) return true;
        // Expired — clean up all state for this player
        shieldActivatedTick.remove(playerUUID);
        soulRiftTriggered.remove(playerUUID);
        soulRiftHealed.add(playerUUID);
        method_80();
        return false;
    }

    /**
     * Returns {@code true} exactly once per penalty cycle.
     * After the first call it returns false until the penalty is reset.
     */
    public boolean shouldTriggerSoulRift(UUID playerUUID, long currentTick) {
        // Must run first: an expired penalty clears soulRiftTriggered here, so stale flags never
        // suppress the next cycle.
        if (!isShieldPenaltyActive(playerUUID, currentTick)) return false;
        if (soulRiftTriggered.contains(playerUUID)) return false;
        soulRiftTriggered.add(playerUUID);
        method_80();
        return true;
    }

    /** Soul collection is blocked for the full penalty duration. */
    public boolean isSoulCollectionBlocked(UUID playerUUID, long currentTick) {
        // Can expire the penalty as a side effect, like every caller of isShieldPenaltyActive.
        return isShieldPenaltyActive(playerUUID, currentTick);
    }

    /** Sunburn uses the same window as the shield penalty. */
    public boolean isSunburnActive(UUID playerUUID, long currentTick) {
        return isShieldPenaltyActive(playerUUID, currentTick);
    }

    /**
     * Instantly clears the shield penalty for {@code playerUUID}.
     * Marks {@code soulRiftHealed} as if the penalty had expired.
     */
    public void clearShieldPenalty(UUID playerUUID) {
        // Sets the healed flag even when no penalty was active.
        shieldActivatedTick.remove(playerUUID);
        soulRiftTriggered.remove(playerUUID);
        soulRiftHealed.add(playerUUID);
        method_80();
    }

    /**
     * Removes the soulRiftTriggered flag without touching shieldActivatedTick,
     * so Soul Rift can fire again.
     */
    public void resetSoulRiftTriggered(UUID playerUUID) {
        soulRiftTriggered.remove(playerUUID);
        method_80();
    }
    @Nullable
    public Long getShieldActivatedTick(UUID playerUUID) {
        return shieldActivatedTick.get(playerUUID);
    }

    /** Use to restore the original tick without extending the penalty. */
    public void restoreShieldActivatedTick(UUID playerUUID, long tick) {
        // Keeps an existing tick, so a newer activation is never overwritten; it also leaves
        // soulRiftHealed untouched.
        shieldActivatedTick.putIfAbsent(playerUUID, tick);
        method_80();
    }

    // ── Summon management ─────────────────────────────────────────────────────

    public void addSummon(class_3222 player, UUID entityUUID) {
        // Deterministic per player/entity pair, so re-adding the same entity reuses the same
        // modifier UUID.
        UUID modUUID = buildModifierUUID(player.method_5667(), entityUUID);
        ownerToSummons
                .computeIfAbsent(player.method_5667(), k -> new LinkedHashMap<>())
                .put(entityUUID, modUUID);
        // Re-adding an entity already listed adds no second modifier, since applyHPModifier skips
        // present UUIDs.
        applyHPModifier(player, modUUID);
        method_80();
    }

    public void addSummonByUuid(class_3222 player, UUID entityUUID) {
        addSummon(player, entityUUID);
    }

    public void removeSummon(class_3222 player, UUID entityUUID) {
        // Needs the player object because the modifier lives on its attribute; nothing happens for
        // unknown entities.
        Map<UUID, UUID> summons = ownerToSummons.get(player.method_5667());
        if (summons == null || !summons.containsKey(entityUUID)) return;

        UUID modUUID = summons.remove(entityUUID);
        if (modUUID != null) removeHPModifier(player, modUUID);
        // Drops empty owners so they are neither listed by getAllSummons nor saved.
        if (summons.isEmpty()) ownerToSummons.remove(player.method_5667());
        method_80();
    }

    public int getSummonCount(UUID playerUUID) {
        Map<UUID, UUID> summons = ownerToSummons.get(playerUUID);
        return summons == null ? 0 : summons.size();
    }

    public Set<UUID> getSummonEntityUUIDs(UUID playerUUID) {
        Map<UUID, UUID> summons = ownerToSummons.get(playerUUID);
        // A live read-only view; removing summons while iterating it throws
        // ConcurrentModificationException.
        return summons == null ? Set.of() : Collections.unmodifiableSet(summons.keySet());
    }

    public Map<UUID, Map<UUID, UUID>> getAllSummons() {
        // Only the outer map is read-only; the inner maps are the live ones.
        return Collections.unmodifiableMap(ownerToSummons);
    }

    public boolean checkAndSkipRegen(UUID playerUUID) {
        int count = regenCounter.getOrDefault(playerUUID, 0);
        // Alternates 0 and 1, so calls return true, false, true, false…
        regenCounter.put(playerUUID, (count + 1) % 2);
        return count != 1;
    }

    public void reapplyModifiers(class_3222 player) {
        Map<UUID, UUID> summons = ownerToSummons.get(player.method_5667());
        if (summons == null) return;
        // Repeated calls add nothing, because applyHPModifier skips UUIDs already present.
        for (UUID modUUID : summons.values()) {
            applyHPModifier(player, modUUID);
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static UUID buildModifierUUID(UUID playerUUID, UUID entityUUID) {
        // The string holds only hex digits, hyphens and '_', so the default charset doesn't change
        // the bytes.
        return UUID.nameUUIDFromBytes((playerUUID + "_" + entityUUID).getBytes());
    }

    private static void applyHPModifier(class_3222 player, UUID modUUID) {
        class_1324 attr = player.method_5996(class_5134.field_23716);
        if (attr == null) return;
        // Keeps at most one modifier per UUID.
        if (attr.method_6199(modUUID) != null) return;

        attr.method_26837(new class_1322(
                modUUID, MODIFIER_NAME, HP_PENALTY,
                class_1322.class_1323.field_6328));

        // Current value is clamped down to the recomputed maximum right after the modifier goes
        // on.
        float newMax = player.method_6063();
        if (player.method_6032() > newMax) player.method_6033(newMax);
    }

    private static void removeHPModifier(class_3222 player, UUID modUUID) {
        class_1324 attr = player.method_5996(class_5134.field_23716);
        // Current health is left as it is; only the maximum changes.
        if (attr != null) attr.method_6200(modUUID);
    }

    // ── NBT Serialization ─────────────────────────────────────────────────────

    @Override
    public class_2487 method_75(class_2487 nbt) {
        // Summons
        class_2499 playerList = new class_2499();
        // Only summons, souls, shield ticks and rift flags are written; regenCounter and
        // soulRiftHealed are not.
        ownerToSummons.forEach((playerUUID, summons) -> {
            class_2487 playerEntry = new class_2487();
            playerEntry.method_25927("player", playerUUID);

            class_2499 summonList = new class_2499();
            summons.forEach((entityUUID, modUUID) -> {
                class_2487 entry = new class_2487();
                entry.method_25927("entity",   entityUUID);
                entry.method_25927("modifier", modUUID);
                summonList.add(entry);
            });
            playerEntry.method_10566("summons", summonList);
            playerList.add(playerEntry);
        });
        nbt.method_10566("players", playerList);

        // Souls
        class_2499 soulList = new class_2499();
        soulCounts.forEach((uuid, count) -> {
            class_2487 e = new class_2487();
            e.method_25927("uuid", uuid);
            e.method_10569("souls", count);
            soulList.add(e);
        });
        nbt.method_10566("souls", soulList);

        // Shield activation ticks
        class_2499 shieldList = new class_2499();
        shieldActivatedTick.forEach((uuid, tick) -> {
            class_2487 e = new class_2487();
            e.method_25927("uuid", uuid);
            e.method_10544("activatedAt", tick);
            shieldList.add(e);
        });
        nbt.method_10566("shields", shieldList);

        // Soul Rift activated this penalty cycle
        class_2499 riftList = new class_2499();
        soulRiftTriggered.forEach(uuid -> {
            class_2487 e = new class_2487();
            e.method_25927("uuid", uuid);
            riftList.add(e);
        });
        nbt.method_10566("soulRifts", riftList);

        return nbt;
    }

    public static NecromancerState fromNbt(class_2487 nbt) {
        NecromancerState state = new NecromancerState();

        // 10 = compound tag type
        class_2499 playerList = nbt.method_10554("players", 10);
        for (int i = 0; i < playerList.size(); i++) {
            class_2487 pe = playerList.method_10602(i);
            UUID playerUUID = pe.method_25926("player");

            // LinkedHashMap keeps the order in which summons were saved.
            Map<UUID, UUID> summons = new LinkedHashMap<>();
            class_2499 summonList = pe.method_10554("summons", 10);
            for (int j = 0; j < summonList.size(); j++) {
                class_2487 se = summonList.method_10602(j);
                summons.put(se.method_25926("entity"), se.method_25926("modifier"));
            }
            state.ownerToSummons.put(playerUUID, summons);
        }

        class_2499 soulList = nbt.method_10554("souls", 10);
        for (int i = 0; i < soulList.size(); i++) {
            class_2487 e = soulList.method_10602(i);
            // Loaded counts aren't clamped; a stored value above MAX_SOULS is kept until setSouls.
            state.soulCounts.put(e.method_25926("uuid"), e.method_10550("souls"));
        }

        class_2499 shieldList = nbt.method_10554("shields", 10);
        for (int i = 0; i < shieldList.size(); i++) {
            class_2487 e = shieldList.method_10602(i);
            state.shieldActivatedTick.put(e.method_25926("uuid"), e.method_10537("activatedAt"));
        }

        class_2499 riftList = nbt.method_10554("soulRifts", 10);
        for (int i = 0; i < riftList.size(); i++) {
            state.soulRiftTriggered.add(riftList.method_10602(i).method_25926("uuid"));
        }

        return state;
    }
}
