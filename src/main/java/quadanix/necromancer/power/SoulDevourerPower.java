/*
 * Grants a soul when an entity dies near a player with the necromancer origin. The power object
 * holds no state: onEntityDeath is a static hook given the dead entity and a player. It rejects
 * the player's own death, blocked collection and kills beyond RADIUS, then draws a soul trail from
 * the corpse to the player. It adds the soul through NecromancerState and, only when that
 * succeeds, shows a soul bar on the action bar.
 */
package quadanix.necromancer.power;

import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.apoli.power.factory.PowerFactory;
import io.github.apace100.calio.data.SerializableData;

import quadanix.necromancer.state.NecromancerState;
import quadanix.necromancer.util.NecromancerUtil;
import quadanix.necromancer.util.ParticleUtil;

import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class SoulDevourerPower extends Power {

    public static final class_2960 ID = new class_2960("necromancer", "soul_devourer");

    private static final double RADIUS = 8.0;

    public SoulDevourerPower(PowerType<?> type, class_1309 entity) {
        super(type, entity);
    }

    public static void onEntityDeath(class_1309 dead, class_3222 player) {
        if (!NecromancerUtil.hasNecromancerOrigin(player)) return;
        // Don't count the player's own death
        if (dead == player) return;
        // Same check by UUID
        if (dead.method_5667().equals(player.method_5667())) return;

        if (!(player.method_37908() instanceof class_3218 world)) return;

        // Skip while soul collection is blocked
        NecromancerState state = NecromancerState.getOrCreate(player.method_5682());
        // The block is tested against the current world time, so it lifts on its own once
        // NecromancerState's window passes.
        if (state.isSoulCollectionBlocked(player.method_5667(), world.method_8510())) return;

        // Player must be within 8 blocks
        double dist = player.method_5858(dead);
        // method_5858 is compared against RADIUS squared (64). A kill 8 units away still counts,
        // and one at 8.1 (about 65.6) is ignored.
        if (dist > RADIUS * RADIUS) return;

        // Particle: soul flies toward player
        ParticleUtil.spawnSoulFlight(world,
                dead.method_19538().method_1031(0, 1, 0),
                player.method_19538().method_1031(0, 1, 0));

        boolean added = state.addSoul(player.method_5667());
        if (added) {
            // Action bar feedback
            int souls = state.getSouls(player.method_5667());
            String bar = buildSoulBar(souls);
            // The true argument passed with the text to method_7353 sends the bar to the action
            // bar, as the comment above says, rather than chat.
            player.method_7353(class_2561.method_43470(bar), true);
        }
    }

    /**
     * Builds one symbol per slot up to MAX_SOULS: a §d filled dot for each owned soul, then §8
     * hollow dots. For example, 2 souls with a cap of 4 gives two filled dots followed by two
     * hollow ones. Souls above the cap add no extra symbols.
     */
    private static String buildSoulBar(int souls) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < NecromancerState.MAX_SOULS; i++) {
            sb.append(i < souls ? "§d●" : "§8○");
        }
        return sb.toString();
    }

    public static PowerFactory<SoulDevourerPower> createFactory() {
        // No config fields. The hook logic lives in the static onEntityDeath, so the instance only
        // marks that the player has the power.
        return new PowerFactory<>(ID,
                new SerializableData(),
                data -> SoulDevourerPower::new)
                .allowCondition();
    }
}
