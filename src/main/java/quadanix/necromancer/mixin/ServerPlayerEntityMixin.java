/*
 * Adds a soul-powered death shield and NBT persistence to the server player, both backed by the
 * server-wide NecromancerState keyed by player UUID. On death, a Necromancer with enough souls
 * spends all of them, is left at 1 HP, repels and damages nearby living entities, gains two
 * effects and starts the shield cooldown. On save, souls, shield tick and summon UUIDs are read
 * from the state into a NecromancerData compound. On load, that compound is only buffered in a
 * field, which other code reads and clears through INecroPlayerData.
 */
package quadanix.necromancer.mixin;

import quadanix.necromancer.state.NecromancerState;
import quadanix.necromancer.util.INecroPlayerData;
import quadanix.necromancer.util.NecromancerUtil;
import quadanix.necromancer.util.ParticleUtil;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Two responsibilities:
 * 1. Soul Shield  — intercepts onDeath when the player has ≥5 souls, survives at 1 HP.
 * 2. Data buffering — persists necromancer data via vanilla player NBT.
 * writeCustomDataToNbt writes the buffer as a compound,
 * readCustomDataFromNbt captures it for later restoring.
 */
@Mixin(class_3222.class)
public abstract class ServerPlayerEntityMixin implements INecroPlayerData {

    @Inject(method = "onDeath", at = @At("HEAD"), cancellable = true)
    private void necro_soulShield(class_1282 source, CallbackInfo ci) {
        class_3222 player = (class_3222)(Object)this;

        // These two player checks exit before any soul lookup, so in those cases the vanilla death
        // runs unchanged.
        if (player.method_7325() || player.method_7337()) return;
        if (!NecromancerUtil.hasNecromancerOrigin(player)) return;
        MinecraftServer server = player.method_5682();
        if (server == null) return;

        NecromancerState state = NecromancerState.getOrCreate(server);
        // The threshold is inclusive: 4 souls lets the death proceed, 5 or more triggers the
        // shield, and every soul is then spent, not just five.
        if (state.getSouls(player.method_5667()) < 5) return;

        // -- Soul Shield activates --
        state.setSouls(player.method_5667(), 0);
        player.method_6033(1.0f);

        // Activation particles 1 block above the player's position
        if (player.method_37908() instanceof class_3218 world) {
            ParticleUtil.spawnSoulShieldActivate(world, player.method_19538().method_1031(0,1,0));
            // Knockback nearby enemies
            double radius = 6.0;
            // The box only narrows the entity query; the squared-distance test against radius *
            // radius (36) keeps a sphere, dropping entities in the box corners that are beyond 6
            // blocks.
            class_238 box = player.method_5829().method_1014(radius);
            world.method_8390(class_1309.class, box,
                            e -> e != player && e.method_5805()
                                    && e.method_5858(player) <= radius * radius)
                    .forEach(e -> {
                        // Direction from the player to the entity; only its x and z parts are
                        // used, scaled by 1.5, with a fixed 0.35 vertical push.
                        class_243 dir = e.method_19538().method_1020(player.method_19538()).method_1029();
                        e.method_5762(dir.field_1352 * 1.5, 0.35, dir.field_1350 * 1.5);
                        e.field_6037 = true;
                        // Each repelled entity takes 8 damage and then receives a 100-tick effect
                        // at amplifier 2.
                        e.method_5643(world.method_48963().method_48831(), 8.0f);
                        e.method_6092(new class_1293(class_1294.field_5909, 100, 2));
                    });
            // Post-shield effects on the player
            player.method_6092(new class_1293(class_1294.field_5907, 100, 4, true, false));
            player.method_6092(new class_1293(class_1294.field_5904, 400, 1, true, false));
            // Start cooldown at the current world time
            state.activateShield(player.method_5667(), world.method_8510());
            // Cancelling at HEAD means none of the vanilla death handling runs for this death.
            ci.cancel(); // prevent actual death
        }
    }
    // Data buffer


    @Inject(method = "writeCustomDataToNbt", at = @At("TAIL"))
    private void necro_saveData(class_2487 nbt, CallbackInfo ci) {

        class_3222 player = (class_3222)(Object)this;
        // Without a server there is no state to read, so no NecromancerData compound is written at
        // all.
        if (player.method_5682() == null) return;

        class_2487 necroNbt = new class_2487();

        // Get the server state
        NecromancerState state = NecromancerState.getOrCreate(player.method_5682());

        // Souls
        necroNbt.method_10569("souls", state.getSouls(player.method_5667()));

        // Shield
        Long shieldTick = state.getShieldActivatedTick(player.method_5667());
        // The shield key is written only when a tick is recorded, so a missing key means no
        // recorded activation.
        if (shieldTick != null) necroNbt.method_10544("shieldActivatedAt", shieldTick);

        // Summons
        class_2499 summonList = new class_2499();
        state.getSummonEntityUUIDs(player.method_5667()).forEach(uuid -> {
            class_2487 e = new class_2487();
            // Each summon UUID is wrapped in its own compound under "entity", so the list holds
            // compounds rather than bare UUIDs.
            e.method_25927("entity", uuid);
            summonList.add(e);
        });
        necroNbt.method_10566("summons", summonList);

        nbt.method_10566("NecromancerData", necroNbt);
    }

    @Inject(method = "readCustomDataFromNbt", at = @At("TAIL"))
    private void necro_loadData(class_2487 nbt, CallbackInfo ci) {
        // If the key is absent, the buffer keeps its previous value, which stays null unless an
        // earlier load set it.
        if (nbt.method_10545("NecromancerData")) {
            necroDataNbt = nbt.method_10562("NecromancerData").method_10553();
        }
    }
    /*
    Necromancer data read from the player NBT, held until it is restored and cleared
    */
    @Unique private class_2487 necroDataNbt = null;

    @Override
    public class_2487 necromancer_origins$getNecroDataNbt() { return necroDataNbt; }

    @Override
    public void necromancer_origins$clearNecroDataNbt() { necroDataNbt = null; }

}
