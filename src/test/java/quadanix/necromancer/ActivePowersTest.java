/*
 * Drives the two key-bound powers through ModPacketsC2S.useActivePowers, using the same key
 * strings Apoli sends, then checks the soul count in NecromancerState and the mobs placed around
 * the player. Each test gets a fresh server and a newly joined necromancer from HostTestBase. It
 * sets souls directly and uses tick to move past cooldowns and delayed effects. The burst tests
 * cover its cost, cone, reach and cooldown. The circle tests cover its 20-tick delay, where it
 * lands on a hit or a miss, and which entities it spares.
 */
package quadanix.necromancer;

import static org.junit.jupiter.api.Assertions.*;

import io.github.apace100.apoli.networking.ModPacketsC2S;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_2398;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import quadanix.necromancer.entity.SummonedZombie;

/** Jobs 5 and 6: the two key powers, used as Apoli does when their keys are pressed. */
class ActivePowersTest extends HostTestBase {
    /**
     * These match the key strings that StartTest finds on the burst and circle powers, so a press
     * here reaches exactly one power each.
     */
    private static final String PRIMARY = "key.origins.primary_active";
    private static final String SECONDARY = "key.origins.secondary_active";

    @Test
    void necroticBurstHitsTheConeAheadForTwoSouls() {
        class_3222 player = necromancer();
        // The mob at z 8.5 is straight ahead, the one at x 8.5 is off to the side, and the one at
        // z 17.5 is past the reach, so only the first should be inside the cone.
        class_1642 ahead = spawn(class_1299.field_6051, 0.5, 64, 8.5);
        class_1642 aside = spawn(class_1299.field_6051, 8.5, 64, 4.5);
        class_1642 beyond = spawn(class_1299.field_6051, 0.5, 64, 17.5);
        // Three souls with a cost of two leaves one, which shows the press cast exactly once.
        state().setSouls(player.method_5667(), 3);

        ModPacketsC2S.useActivePowers(player, PRIMARY);

        assertEquals(1, state().getSouls(player.method_5667()));
        // Only the mob ahead drops from 20 to 14. The side and far mobs keep their full 20.
        assertEquals(14f, ahead.method_6032());
        assertEquals(1, ahead.method_6112(class_1294.field_5909).method_5578());
        assertEquals(80, ahead.method_6112(class_1294.field_5909).method_5584());
        assertEquals(0, ahead.method_6112(class_1294.field_5911).method_5578());
        assertEquals(20f, aside.method_6032());
        assertEquals(20f, beyond.method_6032());
        // The burst's 40 soul particles fly out ahead of the player, who looks along +z.
        assertEquals(40, world.recorded.stream().filter(r -> r.what() == class_2398.field_23114
                && r.velocity().field_1350 > 0.25).count());
    }

    @Test
    void necroticBurstNeedsTwoSoulsAndWaitsForItsCooldown() {
        class_3222 player = necromancer();
        class_1642 ahead = spawn(class_1299.field_6051, 0.5, 64, 5.5);
        // One soul is below the cost of two, so the press must do nothing: no damage and no souls
        // spent.
        state().setSouls(player.method_5667(), 1);
        ModPacketsC2S.useActivePowers(player, PRIMARY);
        assertEquals(20f, ahead.method_6032());
        assertEquals(1, state().getSouls(player.method_5667()));

        state().setSouls(player.method_5667(), 5);
        // The second press falls inside the cooldown, so five souls drop only to three.
        ModPacketsC2S.useActivePowers(player, PRIMARY);
        ModPacketsC2S.useActivePowers(player, PRIMARY);
        assertEquals(3, state().getSouls(player.method_5667()));
        // 799 ticks stops one tick short of the 800-tick cooldown that StartTest reads from the
        // data. The extra tick then lets the next cast spend two more souls, leaving 1.
        tick(799);
        ModPacketsC2S.useActivePowers(player, PRIMARY);
        assertEquals(3, state().getSouls(player.method_5667()));
        tick(1);
        ModPacketsC2S.useActivePowers(player, PRIMARY);
        assertEquals(1, state().getSouls(player.method_5667()));
    }

    @Test
    void circleOfDeathDetonatesWhereTheLookRayHitsTwentyTicksLater() {
        class_3222 player = necromancer();
        // Pitching 45 degrees down aims the look ray at the ground about two blocks ahead, as the
        // next comment traces.
        player.method_36457(45f);
        // The ray from the eye (y 65.62) at 45 degrees down meets the ground in block (0, 63, 2).
        class_1642 inside = spawn(class_1299.field_6051, 0.5, 64, 8.5);
        // The impact block's centre is at z 2.5. The mob at z 8.5 is 6 blocks from it and is hit,
        // while the one at z 12.5, 10 blocks away, must stay at 20.
        class_1642 outside = spawn(class_1299.field_6051, 0.5, 64, 12.5);
        // This summon sits on the impact point and carries the owner's tag, built from
        // "necro_summon_" and method_5845. It must be spared even at the centre of the blast.
        SummonedZombie summon = spawn(NecromancerEntities.SUMMONED_ZOMBIE, 2.5, 64, 2.5);
        summon.method_5780("necro_summon_" + player.method_5845());
        state().setSouls(player.method_5667(), 2);

        ModPacketsC2S.useActivePowers(player, SECONDARY);
        // Souls are spent as soon as the key is pressed, although the damage waits 20 ticks.
        assertEquals(0, state().getSouls(player.method_5667()));
        tick(19);
        // At 19 ticks nothing has gone off yet, which pins the detonation to the 20th tick.
        assertEquals(20f, inside.method_6032());
        tick(1);

        assertEquals(10f, inside.method_6032());
        assertEquals(20f, outside.method_6032());
        assertEquals(20f, summon.method_6032());
        // The caster stands about two blocks from the centre and takes the same 10 as the mob
        // inside, while its own summon is spared.
        assertEquals(10f, player.method_6032());
        // Refilling the souls and pressing again at once shows the cooldown: both souls stay
        // unspent.
        state().setSouls(player.method_5667(), 2);
        ModPacketsC2S.useActivePowers(player, SECONDARY);
        assertEquals(2, state().getSouls(player.method_5667()));
    }

    @Test
    void circleOfDeathOnAMissCentresOnTheRaysEnd() {
        class_3222 player = necromancer();
        // Looking straight up, the ray hits nothing, so the circle centres on the ray's far end.
        // The mob placed at y 80 takes the 10 there, and the player below stays at 20.
        player.method_36457(-90f);
        class_1642 aloft = spawn(class_1299.field_6051, 0.5, 80, 0.5);
        state().setSouls(player.method_5667(), 2);

        ModPacketsC2S.useActivePowers(player, SECONDARY);
        tick(20);

        assertEquals(10f, aloft.method_6032());
        assertEquals(20f, player.method_6032());
    }
}
