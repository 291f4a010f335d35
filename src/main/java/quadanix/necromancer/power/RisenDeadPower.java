/*
 * Handles using an item on a block for summoning. During the shield penalty, a use restarts Soul
 * Mend instead of summoning. Otherwise rotten flesh or a bone pays one soul, uses up the item and
 * hands a ritual to RitualManager. Each player tick, tickRitual either cancels the ritual with a
 * refund when the player drifts away, draws its particles and advances it, or finishes it through
 * completeSummon. completeSummon spawns the owner-tagged zombie or skeleton, records it in
 * NecromancerState and only then starts the cooldown. validateAndClean prunes dead or unresolvable
 * summons before each cap check, so fallen summons free their slots.
 */
package quadanix.necromancer.power;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.data.ApoliDataTypes;
import io.github.apace100.apoli.power.CooldownPower;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.apoli.power.factory.PowerFactory;
import io.github.apace100.apoli.util.HudRender;
import io.github.apace100.calio.data.SerializableData;
import io.github.apace100.calio.data.SerializableDataTypes;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import quadanix.necromancer.NecromancerEntities;
import quadanix.necromancer.entity.SummonedSkeleton;
import quadanix.necromancer.entity.SummonedZombie;
import quadanix.necromancer.state.NecromancerState;
import quadanix.necromancer.util.NecromancerUtil;
import quadanix.necromancer.util.ParticleUtil;
import quadanix.necromancer.util.RitualManager;
import quadanix.necromancer.util.SoulMendManager;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;

/**
 * Risen Dead:
 *  Using rotten flesh or a bone on a block costs one soul and starts a ritual that
 *  summons a zombie or skeleton (at most 3 summons, each lasting 36000 ticks).
 *  While the shield penalty is active, a use restarts Soul Mend instead (empty hands only).
 */
public class RisenDeadPower extends CooldownPower {

    public static final class_2960 ID = new class_2960("necromancer", "risen_dead");
    /**
     * The cap is checked twice, once when the ritual starts and again when it completes.
     */
    public static final int   MAX_SUMMONS = 3;
    public static final long  LIFETIME    = 36000L;
    private static final int  SOUL_COST   = 1;

    public RisenDeadPower(PowerType<?> type, class_1309 entity, int cooldown, HudRender hudRender) {
        super(type, entity, cooldown, hudRender);
    }

    /**
     * Returns class_1269.field_5811 when the use isn't handled and field_5812 when a ritual or
     * Soul Mend starts. It returns field_5814 when a ritual item was used but souls or summon
     * slots fall short.
     */
    public class_1269 onUseBlock(class_3222 player, class_1268 hand, class_3965 hitResult) {
        if (!NecromancerUtil.hasNecromancerOrigin(player)) return class_1269.field_5811;
        if (!(player.method_37908() instanceof class_3218 world)) return class_1269.field_5811;

        MinecraftServer server = player.method_5682();
        if (server == null) return class_1269.field_5811;
        NecromancerState necroState = NecromancerState.getOrCreate(server);
        long currentTick = world.method_8510();

        // ── Use during the shield penalty window ───────────────────
        if (necroState.isShieldPenaltyActive(player.method_5667(), currentTick)) {
            SoulMendManager.cancel(player.method_5667());
            // Start Soul Mend heal (requires empty hands)
            if (player.method_6047().method_7960() && player.method_6079().method_7960()) {
                SoulMendManager.begin(player.method_5667(), player.method_19538());
                return class_1269.field_5812;
            }
            return class_1269.field_5811;
        }

        if (!canUse()) return class_1269.field_5811;
        // Only one ritual per player at a time. A second use during a ritual is ignored.
        if (RitualManager.isActive(player.method_5667())) return class_1269.field_5811;

        class_1799 stack = player.method_5998(hand);
        RitualManager.ItemType itemType;
        if (stack.method_31574(class_1802.field_8511))   itemType = RitualManager.ItemType.ROTTEN_FLESH;
        else if (stack.method_31574(class_1802.field_8606))       itemType = RitualManager.ItemType.BONE;
        else return class_1269.field_5811;

        // Souls are checked before the cap, but consumed only after both checks pass, so a refused
        // use keeps its soul and item.
        if (necroState.getSouls(player.method_5667()) < SOUL_COST) return class_1269.field_5814;

        validateAndClean(server, world, necroState, player);
        if (necroState.getSummonCount(player.method_5667()) >= MAX_SUMMONS)
            return class_1269.field_5814;

        // The return value of consumeSouls is ignored here because getSouls was just checked
        // against SOUL_COST.
        necroState.consumeSouls(player.method_5667(), SOUL_COST);
        // The held stack loses one item unless player.method_7337() is true.
        if (!player.method_7337()) stack.method_7934(1);

        // Records the player's current position, used later as the anchor for the movement check,
        // along with the summon target derived from the clicked block and the item type.
        RitualManager.begin(
                player.method_5667(),
                player.method_19538(),
                hitResult.method_17777().method_10084(),
                itemType);

        return class_1269.field_5812;
    }

    /**
     * Meant to run every tick for a player, and returns at once when no ritual is recorded.
     */
    public static void tickRitual(class_3222 player, class_3218 world) {
        RitualManager.RitualState state = RitualManager.get(player.method_5667());
        if (state == null) return;

        // Moving away from the start position breaks the ritual
        if (player.method_19538().method_1022(state.startPos()) > 1.2) {
            // Cancel and refund the soul
            RitualManager.cancel(player.method_5667());
            NecromancerState.getOrCreate(player.method_5682()).addSoul(player.method_5667());
            return;
        }

        ParticleUtil.spawnRitualTick(world, class_243.method_24953(state.target()), state.tick());

        // The ritual is cancelled before completeSummon runs, so the next tick finds no state and
        // the summon can't be spawned twice.
        if (RitualManager.isDone(player.method_5667())) {
            RitualManager.cancel(player.method_5667());
            completeSummon(player, world, class_243.method_24953(state.target()), state.item());
        } else {
            RitualManager.advance(player.method_5667());
        }
    }

    /**
     * Cleans and rechecks the cap because summons can die or be added while the ritual runs. If
     * the cap is reached now, it returns without spawning and without starting the cooldown.
     */
    private static void completeSummon(class_3222 player, class_3218 world,
                                       class_243 spawnPos, RitualManager.ItemType itemType) {
        MinecraftServer server = player.method_5682();
        if (server == null) return;
        NecromancerState necroState = NecromancerState.getOrCreate(server);
        validateAndClean(server, world, necroState, player);
        if (necroState.getSummonCount(player.method_5667()) >= MAX_SUMMONS) return;

        // For example, a ritual finishing at world time 1000 gives expiry 37000.
        long expiry = world.method_8510() + LIFETIME;
        class_1308 summon;

        if (itemType == RitualManager.ItemType.ROTTEN_FLESH) {
            SummonedZombie z = new SummonedZombie(NecromancerEntities.SUMMONED_ZOMBIE, world);
            z.setOwnerUuid(player.method_5667());
            z.setExpiryTick(expiry);
            z.method_5971();
            // Same tag as CircleOfDeathPower's ownerTag, which keeps this summon out of its
            // owner's blasts.
            z.method_5780(NecromancerUtil.COMMAND_TAG_PREFIX + player.method_5845());
            z.equipRandomGear();
            summon = z;
        } else {
            SummonedSkeleton s = new SummonedSkeleton(NecromancerEntities.SUMMONED_SKELETON, world);
            s.setOwnerUuid(player.method_5667());
            s.setExpiryTick(expiry);
            s.method_5971();
            s.method_5780(NecromancerUtil.COMMAND_TAG_PREFIX + player.method_5845());
            s.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102));
            summon = s;
        }

        // The position is set before the entity is added to the world, so it appears at the ritual
        // target.
        summon.method_5808(
                spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350, 0f, 0f);
        world.method_30771(summon);
        ParticleUtil.spawnSummonBurst(world, spawnPos);
        necroState.addSummon(player, summon.method_5667());
        // Static context has no this, so the player's RisenDeadPower instance is looked up to
        // start the cooldown. If none is found, no cooldown starts.
        getPowerInstance(player).ifPresent(CooldownPower::use);
    }

    /**
     * Any recorded UUID that world.method_14190 resolves to null, or to an entity that isn't
     * alive, is removed. Removals wait until the loop finishes so the set being read isn't changed
     * mid-iteration.
     */
    public static void validateAndClean(MinecraftServer server, class_3218 world,
                                        NecromancerState state, class_3222 player) {
        Set<UUID> toRemove = new HashSet<>();
        for (UUID entityUUID : state.getSummonEntityUUIDs(player.method_5667())) {
            class_1297 e = world.method_14190(entityUUID);
            if (e == null || !e.method_5805()) toRemove.add(entityUUID);
        }
        toRemove.forEach(uuid -> state.removeSummon(player, uuid));
    }

    /**
     * Any exception from the component lookup is swallowed and turned into an empty result.
     */
    private static Optional<RisenDeadPower> getPowerInstance(class_3222 player) {
        try {
            return PowerHolderComponent.KEY.get(player)
                    .getPowers(RisenDeadPower.class)
                    .stream().findFirst();
        } catch (Exception e) { return Optional.empty(); }
    }

    public static PowerFactory<RisenDeadPower> createFactory() {
        // Config defaults: cooldown 600 and no HUD rendering. There is no key because this power
        // is triggered by block use, not by Active.
        return new PowerFactory<>(ID,
                new SerializableData()
                        .add("cooldown",   SerializableDataTypes.INT,   600)
                        .add("hud_render", ApoliDataTypes.HUD_RENDER,   HudRender.DONT_RENDER),
                data -> (type, entity) -> new RisenDeadPower(type, entity,
                        data.getInt("cooldown"),
                        (HudRender) data.get("hud_render")))
                .allowCondition();
    }
}
