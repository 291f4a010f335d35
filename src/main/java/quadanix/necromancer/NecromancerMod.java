/*
 * Connects the mod to the server: on init it registers entity attributes, four Apoli power
 * factories and a set of Fabric event callbacks. The callbacks feed shared state: the per-server
 * NecromancerState, the static map of flying soul fragments and the set of players awaiting a
 * modifier re-apply. The end-of-server-tick callback then runs tickWorld for every world, and
 * every 40th tick a summon expiry sweep. Join and entity-load events copy saved NBT into
 * NecromancerState and re-link summons to their owners. Death, respawn, disconnect and shutdown
 * events prune or persist that state.
 */
package quadanix.necromancer;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.factory.PowerFactory;
import io.github.apace100.apoli.registry.ApoliRegistries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import quadanix.necromancer.entity.SummonedSkeleton;
import quadanix.necromancer.entity.SummonedZombie;
import quadanix.necromancer.power.CircleOfDeathPower;
import quadanix.necromancer.power.NecroticBurstPower;
import quadanix.necromancer.power.RisenDeadPower;
import quadanix.necromancer.power.SoulDevourerPower;
import quadanix.necromancer.state.NecromancerState;
import quadanix.necromancer.util.INecroPlayerData;
import quadanix.necromancer.util.NecromancerUtil;
import quadanix.necromancer.util.ParticleUtil;
import quadanix.necromancer.util.RitualManager;
import quadanix.necromancer.util.SoulMendManager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1310;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5354;
import net.minecraft.class_6025;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * validateCounter and pendingModifierReapply belong to the instance and are only touched from the
 * callbacks this instance registers. flyingSoulFragments is static, so addFlyingSoul can be called
 * from elsewhere.
 */
public class NecromancerMod implements ModInitializer {

    public static final String MOD_ID = "necromancer";
    public static final Logger  LOGGER = LoggerFactory.getLogger(MOD_ID);

    // ── Validation counter (run expensive checks every 2 s = 40 ticks) ─────────
    private static final int VALIDATE_INTERVAL = 40;
    /**
     * Counts end-of-server-tick calls, not per-world calls. Reset to 0 on reaching 40, so
     * validation runs on every 40th server tick.
     */
    private int validateCounter = 0;

    // ── Soul fragment animation ───────────────────────────────────────────────
    /** Flying particle data for player souls streaming into the caster. */
    private static final Map<UUID, List<class_243>> flyingSoulFragments =
            new ConcurrentHashMap<>();

    /** Queues a flying soul animation for the given player. */
    public static void addFlyingSoul(UUID playerUUID, class_243 startPos) {
        // computeIfAbsent keeps one list per player UUID. Each entry is a world position that
        // tickFlyingSouls moves toward the player every tick and removes on arrival. The map is
        // concurrent; each list inside it is a plain ArrayList.
        flyingSoulFragments
                .computeIfAbsent(playerUUID, k -> new ArrayList<>())
                .add(startPos);
    }

    // ── Deferred modifier re-apply queue ─────────────────────────────────────────
    /** Players whose modifiers and summon links are re-applied on the next
     *  server tick after their entity has loaded. */
    private final Set<UUID> pendingModifierReapply = new HashSet<>();

    // ──────────────────────────────────────────────────────────────────────────
    //  Server initialisation
    // ──────────────────────────────────────────────────────────────────────────

    @Override
    public void onInitialize() {
        LOGGER.info("Necromancer Origins initialising...");

        // Attributes go first. Their registration reads the NecromancerEntities fields, which
        // loads that class and registers both entity types as a side effect.
        NecromancerAttributes.register();
        registerPowerFactories();
        registerEvents();

        LOGGER.info("Necromancer Origins ready.");
    }

    // ──────────────────────────────────────────────────────────────────────────
    //  Power factory registration
    // ──────────────────────────────────────────────────────────────────────────

    private void registerPowerFactories() {
        // Each factory is stored under the serializer id it reports itself. Power data must use
        // those ids to resolve to these factories.
        registerFactory(NecroticBurstPower.createFactory());
        registerFactory(CircleOfDeathPower.createFactory());
        registerFactory(RisenDeadPower.createFactory());
        registerFactory(SoulDevourerPower.createFactory());
    }

    private static void registerFactory(PowerFactory factory) {
        class_2378.method_10230(
                ApoliRegistries.POWER_FACTORY,
                factory.getSerializerId(),
                factory
        );
    }

    // ──────────────────────────────────────────────────────────────────────────
    //  Event registration
    // ──────────────────────────────────────────────────────────────────────────

    private void registerEvents() {

        // ── Block interaction: delegate to RisenDeadPower (summoning ritual) ──
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // Every early exit returns class_1269.field_5811, the same result as the fall-through
            // at the end. Only RisenDeadPower.onUseBlock can return anything else.
            if (world.field_9236) return class_1269.field_5811;
            if (!(player instanceof class_3222 sp)) return class_1269.field_5811;
            if (!NecromancerUtil.hasNecromancerOrigin(sp)) return class_1269.field_5811;

            // Only respond to main/off hand
            if (hand != class_1268.field_5808
                    && hand != class_1268.field_5810) {
                return class_1269.field_5811;
            }

            // Only the first RisenDeadPower is consulted if the player holds several, and its
            // result becomes the callback's result. An exception from the component lookup or from
            // the power falls through to the neutral result.
            try {
                PowerHolderComponent holders =
                        PowerHolderComponent.KEY.get(sp);
                List<RisenDeadPower> powers =
                        holders.getPowers(RisenDeadPower.class);
                if (!powers.isEmpty()) {
                    return powers.get(0).onUseBlock(sp, hand, hitResult);
                }
            } catch (Exception ignored) {
                // Apoli component access may fail if origin not yet loaded
            }
            return class_1269.field_5811;
        });

        // ── Entity death: SoulDevourer trigger + summon despawn tracking ─────
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            // Only server worlds go on. Both checks are needed because the cast binding `world` is
            // used below to reach the server and player list.
            if (entity.method_37908().field_9236) return;
            if (!(entity.method_37908() instanceof class_3218 world)) return;
            MinecraftServer server = world.method_8503();
            if (server == null) return;

            // ── SoulDevourer: notify every player in this world ───────────
            for (class_3222 nearPlayer : world.method_18456()) {
                // Every player in the dying entity's world is notified, however far away. Any
                // range or ownership filtering is left to SoulDevourerPower.onEntityDeath.
                SoulDevourerPower.onEntityDeath(entity, nearPlayer);
            }

            // ── Summon despawn cleanup ────────────────────────────────────
            UUID ownerUUID = null;
            // The two summon classes expose their owner directly. Any other entity counts as a
            // summon only if its saved NBT has the summon flag and an owner UUID. That branch
            // serialises the whole entity for every other death, so it costs far more than the
            // instanceof checks.
            if (entity instanceof SummonedZombie sz) {
                ownerUUID = sz.getOwnerUuid();
            } else if (entity instanceof SummonedSkeleton ss) {
                ownerUUID = ss.getOwnerUuid();
            } else {
                // Other entity — check the summon NBT tags
                class_2487 nbt = entity.method_5647(new class_2487());
                if (nbt.method_10577(NecromancerUtil.NBT_SUMMON_FLAG) && nbt.method_25928(NecromancerUtil.NBT_OWNER_UUID)) {
                    ownerUUID = nbt.method_25926(NecromancerUtil.NBT_OWNER_UUID);
                }
            }
            // Deaths of ordinary entities end here, after SoulDevourer has already been notified.
            if (ownerUUID == null) return;

            class_3222 owner =
                    server.method_3760().method_14602(ownerUUID);
            // If the owner is offline, the dead summon's entry stays in NecromancerState.
            // tickSummonValidation also skips offline owners, so the entry is only pruned while
            // the owner is online.
            if (owner == null) return;

            NecromancerState state = NecromancerState.getOrCreate(server);
            // The entity's own UUID is the key removed from the owner's summon set.
            state.removeSummon(owner, entity.method_5667());
        });

        // ── Entity load: re-initialise summon state on server restart ─────────
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            // Queue a modifier re-apply when a player entity loads
            if (entity instanceof class_3222 sp) {
                // Player entities are only queued here. The next end-of-tick tickWorld call
                // re-applies modifiers and re-links summons once the player list can resolve the
                // UUID.
                pendingModifierReapply.add(sp.method_5667());
                return;
            }
            // Only the two summon classes are handled on load. NBT-flagged summons of other types
            // get no owner sync here.
            if (!(entity instanceof SummonedZombie) && !(entity instanceof SummonedSkeleton)) return;
            UUID ownerUuid = null;
            if (entity instanceof SummonedZombie sz) ownerUuid = sz.getOwnerUuid();
            else if (entity instanceof SummonedSkeleton ss) ownerUuid = ss.getOwnerUuid();
            if (ownerUuid == null) return;
            // The server is used without a null check, unlike the death handler above.
            MinecraftServer server = world.method_8503();
            class_3222 owner =
                    server.method_3760().method_14602(ownerUuid);
            // Re-setting the same UUID on the entity keeps it linked while the owner is online; an
            // offline owner leaves it unchanged.
            if (owner == null) return;
            // Sync UUID to entity after load
            if (entity instanceof SummonedZombie sz) sz.setOwnerUuid(owner.method_5667());
            else if (entity instanceof SummonedSkeleton ss) ss.setOwnerUuid(owner.method_5667());
        });

        // ── Player join: flush tag-NBT pending data into real server state ────
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            // The cast requires the connecting player object to implement INecroPlayerData;
            // otherwise it throws.
            INecroPlayerData necroData = (INecroPlayerData) player;
            class_2487 necroNbt = necroData.necromancer_origins$getNecroDataNbt();
            // Null means no stashed data for this player, so NecromancerState keeps whatever it
            // already holds.
            if (necroNbt == null) return;

            // The stored "souls" int overwrites the value in NecromancerState rather than adding
            // to it.
            NecromancerState state = NecromancerState.getOrCreate(server);

            // Restore souls
            state.setSouls(player.method_5667(), necroNbt.method_10550("souls"));

            // Restore shield activation tick if present
            if (necroNbt.method_10545("shieldActivatedAt")) {
                // Read as a long, the same type the shield methods compare against world time.
                state.restoreShieldActivatedTick(player.method_5667(),
                        necroNbt.method_10537("shieldActivatedAt"));
            }

            // Re-link summon UUIDs to the loaded entities
            class_2499 summonList =
                    necroNbt.method_10554("summons", 10);
            // The 10 asks method_10554 for a list of compound entries, the NBT element type read
            // by method_10602. Each compound carries one summon's "entity" UUID.
            for (int i = 0; i < summonList.size(); i++) {
                class_2487 entry =
                        summonList.method_10602(i);
                UUID entityUUID = entry.method_25926("entity");
                // Only the ID is recorded. The entity's own owner field is set by the ENTITY_LOAD
                // handler and by the pending re-apply pass in tickWorld.
                state.addSummonByUuid(player, entityUUID);
            }

            // Re-apply all Apoli origin attribute modifiers
            state.reapplyModifiers(player);

            // Clear temp storage — data has been committed to NecromancerState
            necroData.necromancer_origins$clearNecroDataNbt();
        });

        // Cancel soul-mend on death/respawn; re-apply Apoli modifiers
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // A respawn cancels any soul-mend in progress and drops fragments still flying toward
            // the old body.
            SoulMendManager.cancel(newPlayer.method_5667());
            flyingSoulFragments.remove(newPlayer.method_5667());
            // Failures are swallowed, so a respawn never breaks on a modifier re-apply error.
            try {
                NecromancerState state = NecromancerState.getOrCreate(
                        newPlayer.method_5682());
                state.reapplyModifiers(newPlayer);
            } catch (Exception ignored) {}
        });

        // Clean up soul-mend task on disconnect; mark state dirty
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // The player's soul-mend task is cancelled on disconnect; nothing else about it is
            // kept.
            SoulMendManager.cancel(handler.method_32311().method_5667());
            // method_80 flags NecromancerState as changed so the next save writes it.
            NecromancerState.getOrCreate(server).method_80();
        });

        // Persist state when the server shuts down
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            // The state is flagged before the overworld's persistent storage is flushed below, so
            // the flush does not treat it as unchanged.
            NecromancerState.getOrCreate(server).method_80();
            // Flush the overworld's persistent state to disk
            server.method_3847(class_1937.field_25179)
                    .method_17983().method_125();
        });

        // Server tick — run all world-level logic
        ServerTickEvents.END_SERVER_TICK.register((server) -> {
            // Run per-world tick logic
            for (class_3218 world : server.method_3738()) {
                // pendingModifierReapply is emptied during the first world's call, because
                // removeIf returns true for every entry. Later worlds in the same tick see an
                // empty set.
                tickWorld(server, world);
            }

            // Run expensive summon-validation every VALIDATE_INTERVAL ticks
            validateCounter++;
            // With VALIDATE_INTERVAL at 40, the counter hits 40 on the 40th call, resets, and the
            // sweep runs. That is once every two seconds at 20 ticks per second.
            if (validateCounter >= VALIDATE_INTERVAL) {
                validateCounter = 0;
                tickSummonValidation(server);
            }
        });
    }

    // ──────────────────────────────────────────────────────────────────────────
    //  Per-world tick (runs every END_SERVER_TICK)
    // ──────────────────────────────────────────────────────────────────────────

    private void tickWorld(MinecraftServer server, class_3218 world) {

        // ── Deferred modifier re-apply ────────────────────────────────────────
        pendingModifierReapply.removeIf(uuid -> {
            // Looked up through the server-wide player list, so this works whichever world the
            // player is in.
            class_3222 p = server.method_3760().method_14602(uuid);
            // An offline player is dropped without a retry. The queue is only refilled when a
            // player entity loads again.
            if (p == null) return true; // offline — remove
            try {
                NecromancerState state = NecromancerState.getOrCreate(server);
                // Modifiers are re-applied before summon re-linking. An exception anywhere inside
                // this block stops the remaining re-links for that player.
                state.reapplyModifiers(p);

                // Re-link summons to their owner
                for (UUID entityUuid : state.getSummonEntityUUIDs(p.method_5667())) {
                    // Re-attach owner UUID to the entity if it's loaded
                    for (class_3218 w : server.method_3738()) {
                        // Every world is searched because a summon may sit in a different
                        // dimension from its owner. Non-summon entities with a matching UUID are
                        // left alone.
                        class_1297 entity =
                                w.method_14190(entityUuid);
                        if (entity instanceof SummonedZombie sz) {
                            sz.setOwnerUuid(p.method_5667());
                        } else if (entity instanceof SummonedSkeleton ss) {
                            ss.setOwnerUuid(p.method_5667());
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            // Always removed after one attempt
            return true;
        });

        // ── Circle of Death pending tick ─────────────────────────────────────
        CircleOfDeathPower.tickAllPending(world);

        // This world's time drives the per-tick gates below: %2, %25 and %1200.
        long worldTime = world.method_8510();

        // Only players in this world are handled; each world call covers its own players.
        for (class_3222 player : world.method_18456()) {

            // ── Ritual animation ──────────────────────────────────────────────
            if (RitualManager.isActive(player.method_5667())) {
                // Ritual and soul-mend animations run before the origin check, so they keep
                // ticking even for players without the necromancer origin.
                RisenDeadPower.tickRitual(player, world);
            }

            // ── Soul-Mend ritual animation ───────────────────────────────────────
            if (SoulMendManager.isActive(player.method_5667())) {
                tickSoulMend(server, world, player);
            }

            // Everything below applies only to players with the necromancer origin.
            if (!NecromancerUtil.hasNecromancerOrigin(player)) continue;

            // ── Aura for nearby undead hostiles ──────────────────────────────
            tickUndeadAura(world, player);

            // ── Nearby mob hostility ─────────────────────────────────────────
            tickNeutralMobHostility(world, player);

            // ── Soul fragment flying animation into necromancer ───────────────
            tickFlyingSouls(world, player);

            // ── Suppress the blocked status effect ───────────────────────────
            if (player.method_6059(class_1294.field_5920)) {
                // Removed on every tick it appears, so it never persists on a necromancer.
                player.method_6016(class_1294.field_5920);
            }

            // ── Smite on main-hand weapon ─────────────────────────────────────
            class_1799 mainHand = player.method_6047();
            // Any Smite level above zero on the main-hand item calls method_5639(1) every tick the
            // item is held. Players for whom method_7337 is true, or who have the field_5918
            // effect, are exempt.
            if (!mainHand.method_7960()) {
                int smiteLevel = class_1890.method_8225(
                        class_1893.field_9123,
                        mainHand
                );
                if (smiteLevel > 0
                        && !player.method_7337()
                        && !player.method_6059(class_1294.field_5918)) {
                    // Set the necromancer alight for 1 second
                    player.method_5639(1);
                }
            }

            // Only process time-dependent effects every 2 ticks
            if (worldTime % 2 != 0) continue;

            // ── Soul Collection visuals every 2 ticks ────────────────────────
            NecromancerState state = NecromancerState.getOrCreate(server);
            // Read once per player and reused by the particle orbit and the Soul Feast heal.
            int souls = state.getSouls(player.method_5667());

            // Orbiting soul particles
            ParticleUtil.spawnSoulOrbitFrame(world, player.method_19538(), souls, worldTime);

            // ── Soul Feast HP (every 60 s while souls > 0) ───────────────────
            if (worldTime % 1200 == 0 && souls > 0) {
                // Heals 0.2 per soul: 10 souls give 2.0 every 1200 ticks. Because 1200 is even,
                // the %2 gate above never blocks this tick.
                float feastHp = souls * 0.2f;
                player.method_6025(feastHp);
            }

            // ── Soul Rift sunburn: burn in daylight under open sky without a helmet ──
            if (state.isSunburnActive(player.method_5667(), worldTime)) {
                // The sky check uses the block above the player's block position. A player under
                // any cover there, or with anything in the field_6169 slot, is not set alight.
                if (world.method_8530() && world.method_8311(player.method_24515().method_10084())) {
                    if (!player.method_6059(class_1294.field_5918)
                            && player.method_6118(class_1304.field_6169).method_7960()) {
                        player.method_5639(1);
                    }
                }
            }

            // ── Soul Rift trigger ─────────────────────────────────────────────
            if (state.shouldTriggerSoulRift(player.method_5667(), worldTime)) {
                // Cinematic visual effect
                ParticleUtil.spawnSoulRift(world,
                        player.method_19538().method_1031(0, 1.0, 0));

                // Despawn all summons — award +2 HP each
                float healAmount = 0f;
                // Copied first because removeSummon below changes the set being iterated. Each
                // summon found alive adds 2.0, so three live summons heal 6.0 in one call.
                var summonUUIDs = new HashSet<>(
                        state.getSummonEntityUUIDs(player.method_5667()));
                for (UUID summonUUID : summonUUIDs) {
                    // The first world holding a live entity with that UUID despawns it and ends
                    // the search, so each summon counts at most once.
                    for (class_3218 w : server.method_3738()) {
                        class_1297 found =
                                w.method_14190(summonUUID);
                        if (found != null && found.method_5805()) {
                            ParticleUtil.spawnDespawnSmoke(w, found.method_19538());
                            found.method_31472();
                            healAmount += 2.0f;
                            break;
                        }
                    }
                    // Remove from state regardless of whether entity was found
                    state.removeSummon(player, summonUUID);
                }
                // No heal is applied if none of the summons was found alive.
                if (healAmount > 0) player.method_6025(healAmount);
            }

            // ── Soul Shield penalty: periodic flying souls toward player ───────
            if (state.isShieldPenaltyActive(player.method_5667(), worldTime)
                    && worldTime % 25 == 0) {
                // Spawn a random flyingSoul fragment converging from far away
                var rng = world.field_9229;
                // The origin lies 5 to 8 blocks away horizontally at a random angle, and 0.5 to
                // 2.5 blocks above the feet. Only even ticks reach this code, so the %25 check
                // passes on multiples of 50: one fragment every 50 ticks.
                double ang = rng.method_43058() * Math.PI * 2;
                double dist = 5.0 + rng.method_43058() * 3.0;
                class_243 origin = player.method_19538()
                        .method_1031(Math.cos(ang) * dist,
                                     1.5 + (rng.method_43058() - 0.5) * 2.0,
                                     Math.sin(ang) * dist);
                // Goes into the same queue tickFlyingSouls draws from, so the fragment flies in
                // and bursts on arrival.
                addFlyingSoul(player.method_5667(), origin);
            }

            // ── Soul Rift recovered flash ──────────────────────────────────────
            if (state.consumeSoulRiftHealedFlag(player.method_5667())) {
                // The consume call returns true at most once per set flag, so the recovered flash
                // plays a single time.
                ParticleUtil.spawnSoulRiftRecovered(world,
                        player.method_19538().method_1031(0, 1.0, 0));
            }
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    //  Soul fragment flying animation
    // ──────────────────────────────────────────────────────────────────────────

    /**
     * Animates player soul fragments flying toward the necromancer 1 block
     * above their position. Called every tick for each necromancer player.
     */
    private static void tickFlyingSouls(class_3218 world, class_3222 player) {
        // Fragments queued for players who never reach this method, such as those without the
        // origin, stay in the map until a respawn clears them.
        List<class_243> fragments =
                flyingSoulFragments.get(player.method_5667());
        if (fragments == null || fragments.isEmpty()) return;

        // The target is one block above the feet, the same offset the arrival burst uses.
        class_243 target = player.method_19538().method_1031(0, 1.0, 0);
        List<class_243> toRemove = new ArrayList<>();

        for (int i = 0; i < fragments.size(); i++) {
            class_243 pos = fragments.get(i);
            class_243 dir = target.method_1020(pos);
            double dist = dir.method_1033();
            // A fragment within 0.5 blocks counts as arrived. That matches the 0.5 step cap, so
            // the largest step cannot carry it far past the target.
            if (dist < 0.5) {
                // Arrived — burst particles and remove
                toRemove.add(pos);
                world.method_14199(class_2398.field_22246,
                        target.field_1352, target.field_1351, target.field_1350, 4, 0.1, 0.15, 0.1, 0.02);
            } else {
                // Move toward target, capped at 0.5 blocks per tick
                double speed = Math.min(0.5, dist * 0.18);
                // speed = min(0.5, dist*0.18): at 10 blocks it moves 0.5; at 2 blocks 0.36; at 1
                // block 0.18. It eases in once closer than about 2.78 blocks.
                class_243 newPos = pos.method_1019(
                        dir.method_1029().method_1021(speed));
                // Replaced in place by index so the loop can keep walking the list. Arrived
                // entries are removed only after the loop, which avoids shifting indices
                // mid-iteration.
                fragments.set(i, newPos);
                // Spawn particle at new position
                world.method_14199(class_2398.field_23114,
                        newPos.field_1352, newPos.field_1351, newPos.field_1350, 0, 0, 0, 0, 0);
                world.method_14199(class_2398.field_22246,
                        newPos.field_1352, newPos.field_1351, newPos.field_1350, 0, 0, 0.01, 0, 0);
            }
        }
        // removeAll matches by value, so two fragments at exactly the same position are removed
        // together.
        fragments.removeAll(toRemove);
    }

    // ──────────────────────────────────────────────────────────────────────────
    //  Aura: undead hostiles within 16 blocks
    // ──────────────────────────────────────────────────────────────────────────

    private static void tickUndeadAura(class_3218 world, class_3222 player) {
        // The search box is a cube; comparing squared distance against 256 trims it to a sphere of
        // radius 16 without a square root.
        double radiusSq = 16.0 * 16.0;

        // Matches living hostile mobs in range whose method_6046 group is class_1310.field_6289.
        world.method_8390(
                class_1588.class,
                player.method_5829().method_1014(16.0),
                e -> e.method_5805()
                        && e.method_5858(player) <= radiusSq
                        && e.method_6046() == class_1310.field_6289
        ).forEach(u -> {
            // A 60-tick field_5910 effect at amplifier 0 is reapplied every tick, so it lasts
            // while the mob stays in range and fades three seconds after it leaves.
            u.method_6092(new class_1293(
                    class_1294.field_5910, 60, 0, true, false));
            // A mob targeting this player has its target cleared. One targeting another entity
            // keeps it.
            if (player.equals(u.method_5968())) {
                u.method_5980(null);
            }
            ParticleUtil.spawnAuraPulse(world, u.method_19538());
        });
    }

    // ──────────────────────────────────────────────────────────────────────────
    //  Nearby mob hostility (all mobs within 8 blocks)
    // ──────────────────────────────────────────────────────────────────────────

    private static void tickNeutralMobHostility(class_3218 world, class_3222 player) {
        // Players for whom method_7337 or method_7325 is true draw no aggro.
        if (player.method_7337() || player.method_7325()) return;

        // Unlike the aura, the box gets no distance filter, so cube corners reach about 13.9
        // blocks (8 times the square root of 3).
        class_238 box = player.method_5829().method_1014(8.0);
        List<class_1308> nearby = world.method_8390(
                class_1308.class, box,
                e -> true
        );
        // This runs after tickUndeadAura, so an undead mob inside this box gets its target set
        // back to the player in the same tick.
        for (class_1308 mob : nearby) {
            // Skip our own summons
            if (mob instanceof SummonedSkeleton || mob instanceof SummonedZombie) continue;
            // Skip tamed mobs owned by this player
            if (mob instanceof class_6025 t && t.method_35057() == player) continue;

            // Provoke angerable mobs
            if (mob instanceof class_5354 a) {
                // Each tick resets anger to 200 ticks aimed at this player, so it stays active
                // while the mob is near and lapses 200 ticks after leaving.
                a.method_29514(200);
                a.method_29513(player.method_5667());
            }

            // Redirect any mob's AI target to the necromancer player
            if (mob.method_5968() != player) {
                // The guard skips the call when the target is already this player.
                mob.method_5980(player);
            }
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    //  Periodic expensive validation (every 2 s)
    // ──────────────────────────────────────────────────────────────────────────

    private static void tickSummonValidation(MinecraftServer server) {
        // Expiry is checked only for summons still recorded in NecromancerState.
        NecromancerState state = NecromancerState.getOrCreate(server);

        // Expiry ticks are compared against the overworld's time
        class_3218 overworld = server.method_3847(
                class_1937.field_25179);
        // Without that world the sweep is skipped, since there is no reference time.
        if (overworld == null) {
            return;
        }
        // Summons in other dimensions are still judged against the overworld's time.
        long currentTick = overworld.method_8510();

        // Snapshot all summon data so we don't mutate the map while iterating
        Map<UUID, Set<UUID>> snapshot = new HashMap<>();
        // Only the UUID keys of each owner's inner map are copied. removeSummon can then mutate
        // the real map during the loops below.
        state.getAllSummons().forEach((ownerUUID, innerMap) ->
                snapshot.put(ownerUUID, new HashSet<>(innerMap.keySet())));

        for (Map.Entry<UUID, Set<UUID>> entry : snapshot.entrySet()) {
            UUID playerUUID = entry.getKey();
            class_3222 player =
                    server.method_3760().method_14602(playerUUID);
            // Summons of offline owners are neither validated nor removed.
            if (player == null) continue;

            for (UUID entityUUID : entry.getValue()) {
                // Search all worlds for the entity (it could have moved dimensions)
                class_1297 entity = null;
                class_3218 entityWorld = null;
                for (class_3218 w : server.method_3738()) {
                    // The first world holding the UUID wins; its world is kept so despawn
                    // particles appear where the entity is.
                    class_1297 found = w.method_14190(entityUUID);
                    if (found != null) {
                        entity = found;
                        entityWorld = w;
                        break;
                    }
                }

                // An entity not loaded in any world stays recorded, so summons in unloaded chunks
                // survive.
                if (entity == null) continue;

                // A loaded but dead summon is dropped from state here, which covers deaths the
                // AFTER_DEATH handler skipped.
                if (!entity.method_5805()) {
                    // Entity is dead — clean up state
                    state.removeSummon(player, entityUUID);
                    continue;
                }

                // Check if lifespan has expired
                long expiry = -1L;
                // -1 means no expiry known. Any value of 0 or less makes the check below false, so
                // such summons never expire.
                if (entity instanceof SummonedZombie sz) {
                    expiry = sz.getExpiryTick();
                } else if (entity instanceof SummonedSkeleton ss) {
                    expiry = ss.getExpiryTick();
                } else {
                    class_2487 nbt =
                            entity.method_5647(new class_2487());
                    if (nbt.method_10545(NecromancerUtil.NBT_EXPIRY_TICK)) {
                        expiry = nbt.method_10537(NecromancerUtil.NBT_EXPIRY_TICK);
                    }
                }

                // Example: expiry 24000 and a sweep at 24010 despawns it. With sweeps 40 ticks
                // apart, a despawn can trail its expiry by up to 39 ticks.
                if (expiry > 0 && currentTick >= expiry) {
                    // Despawn with particle effect in the entity's own world
                    ParticleUtil.spawnDespawnSmoke(entityWorld, entity.method_19538());
                    state.removeSummon(player, entityUUID);
                    // The entity is removed from state before it is discarded.
                    entity.method_31472();
                }
            }
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Soul-Mend ritual tick (called every tick for active players)
    // ──────────────────────────────────────────────────────────────────────────

    private static void tickSoulMend(MinecraftServer server,
                                     class_3218 world,
                                     class_3222 player) {
        // Null means the manager holds no state for this player, so nothing happens this tick.
        SoulMendManager.SoulMendState mendState =
                SoulMendManager.get(player.method_5667());
        if (mendState == null) return;

        NecromancerState necroState = NecromancerState.getOrCreate(server);

        // Cancel if the player moved more than 0.6 blocks
        if (player.method_19538().method_1022(mendState.startPos()) > 0.6) {
            // Moving more than 0.6 blocks from the start position cancels the mend. It starts the
            // shield penalty at this world's time, resets the Soul Rift trigger, and plays the
            // rift effect in place of the completion effect.
            SoulMendManager.cancel(player.method_5667());
            necroState.activateShield(player.method_5667(), world.method_8510());
            necroState.resetSoulRiftTriggered(player.method_5667());
            ParticleUtil.spawnSoulRift(world,
                    player.method_19538().method_1031(0, 1.0, 0));
            return;
        }

        // Animation frame
        ParticleUtil.spawnSoulMendRitualTick(world,
                player.method_19538(), mendState.tick(),
                SoulMendManager.DURATION);

        // Done?
        if (SoulMendManager.isDone(player.method_5667())) {
            // When done, the mend ends and the shield penalty clears, which stops the periodic
            // flying souls in tickWorld.
            SoulMendManager.cancel(player.method_5667());
            necroState.clearShieldPenalty(player.method_5667());
            ParticleUtil.spawnSoulMendComplete(world,
                    player.method_19538().method_1031(0, 0.05, 0));
        } else {
            // The tick drawn above is advanced only after the done check, so the final frame is
            // drawn before the mend completes.
            SoulMendManager.advance(player.method_5667());
        }
    }
}
