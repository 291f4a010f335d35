/*
 * Exercises the necromancer's passive traits in a live test world. Each test makes players with
 * the base class's necromancer() or plainPlayer(), places mobs with spawn and moveTo, and runs
 * server ticks with tick before checking targets, effects, fire and health. Targeting checks run
 * straight after the target calls, while strength, anger, fire, wither removal, particles and
 * healing are checked only after at least one tick. Soul counts are set directly through state(),
 * and world.recorded holds the particles spawned.
 */
package quadanix.necromancer;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1493;
import net.minecraft.class_1613;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_1934;
import net.minecraft.class_2398;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import quadanix.necromancer.entity.SummonedZombie;

/** Jobs 15, 16, 17 and 20: the necromancer's traits on the server tick and in the damage and targeting mixins. */
class TraitsTest extends HostTestBase {

    /**
     * Builds a sword with Smite at the given level; level 1 is enough for the fire trait, and the
     * damage test uses level 3.
     */
    private static class_1799 smiteSword(int level) {
        class_1799 sword = new class_1799(class_1802.field_8528);
        sword.method_7978(class_1893.field_9123, level);
        return sword;
    }

    @Test
    void nearbyUndeadAreStrengthenedAndDropTheNecromancer() {
        class_3222 player = necromancer();
        // At x 14.5 this zombie is inside the strength range of the necromancer once the
        // necromancer is back at the origin; the zombie at 30.5 shows that the range ends before
        // that distance.
        class_1642 zombie = spawn(class_1299.field_6051, 14.5, 64, 0.5);
        class_1642 distant = spawn(class_1299.field_6051, 30.5, 64, 0.5);
        // With the necromancer 40 blocks away, the zombie may lock on; moving back and ticking
        // then shows that the tick also drops a target the mob already had.
        moveTo(player, 40.5, 0.5);
        zombie.method_5980(player);
        assertSame(player, zombie.method_5968());

        moveTo(player, 0.5, 0.5);
        tick(1);
        assertNull(zombie.method_5968());
        // Amplifier 0 is strength level I.
        assertEquals(0, zombie.method_6112(class_1294.field_5910).method_5578());
        assertFalse(distant.method_6059(class_1294.field_5910));
    }

    @Test
    void zombiesAndSkeletonsCannotTargetANearNecromancerButCanTargetOthers() {
        class_3222 player = necromancer();
        class_3222 other = plainPlayer();
        class_1642 zombie = spawn(class_1299.field_6051, 10.5, 64, 0.5);
        class_1613 skeleton = spawn(class_1299.field_6137, 0.5, 64, 10.5);
        zombie.method_5980(player);
        skeleton.method_5980(player);
        assertNull(zombie.method_5968());
        assertNull(skeleton.method_5968());

        zombie.method_5980(other);
        assertSame(other, zombie.method_5968());
        moveTo(player, 0.5, 40.5);
        skeleton.method_5980(player);
        assertSame(player, skeleton.method_5968());
    }

    @Test
    void livingMobsNearbyTurnOnTheNecromancer() {
        class_3222 player = necromancer();
        class_1646 villager = spawn(class_1299.field_6077, 6.5, 64, 6.5);
        class_1493 wolf = spawn(class_1299.field_6055, -5.5, 64, 0.5);
        class_1493 tamed = spawn(class_1299.field_6055, 0.5, 64, -5.5);
        tamed.method_6174(player.method_5667());
        // Twelve blocks out along x, this villager is beyond the range that turns mobs, unlike the
        // three mobs spawned about six to nine blocks away.
        class_1646 farAway = spawn(class_1299.field_6077, 12.5, 64, 0.5);
        // One soul is set so that using the item on a block makes a summoned zombie, which is
        // found afterwards within 5 blocks of the player; unlike the living mobs, it must not turn
        // on its owner.
        state().setSouls(player.method_5667(), 1);
        useBlock(player, new class_1799(class_1802.field_8511), 0, 3);
        tick(30);
        SummonedZombie summon = world.method_8390(SummonedZombie.class, player.method_5829().method_1014(5), z -> true).get(0);

        assertSame(player, villager.method_5968());
        assertSame(player, wolf.method_5968());
        assertEquals(player.method_5667(), wolf.method_29508());
        // The wild wolf is made angry at the necromancer for 200 ticks, while the wolf the player
        // owns stays calm and angry at no one.
        assertEquals(200, wolf.method_29507());
        assertNull(tamed.method_5968());
        assertNull(tamed.method_29508());
        assertNull(summon.method_5968());
        assertNull(farAway.method_5968());
    }

    @Test
    void nothingTurnsOnANecromancerInCreativeMode() {
        class_3222 player = necromancer();
        player.method_7336(class_1934.field_9220);
        class_1646 villager = spawn(class_1299.field_6077, 3.5, 64, 0.5);
        tick(1);
        assertNull(villager.method_5968());
    }

    @Test
    void holdingASmiteWeaponSetsANecromancerOnFire() {
        class_3222 player = necromancer();
        class_3222 creative = necromancer();
        creative.method_7336(class_1934.field_9220);
        class_3222 resistant = necromancer();
        resistant.method_6092(new class_1293(class_1294.field_5918, 100, 0));
        class_3222 plainSword = necromancer();
        for (class_3222 p : new class_3222[]{player, creative, resistant}) p.method_6122(class_1268.field_5808, smiteSword(1));
        plainSword.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8528));

        tick(1);
        assertTrue(player.method_5809());
        assertFalse(creative.method_5809() || resistant.method_5809() || plainSword.method_5809());
    }

    @Test
    void smiteDamagesANecromancerFifteenPercentMorePerLevel() {
        class_3222 player = necromancer();
        class_3222 other = plainPlayer();
        class_1642 attacker = spawn(class_1299.field_6051, 1.5, 64, 0.5);
        attacker.method_5673(net.minecraft.class_1304.field_6173, smiteSword(3));

        // Smite III gives 1 + 3 × 0.15 = 1.45 times the 4 damage, which is 5.8. The following 1
        // damage has no attacker and is not scaled, so health ends at 20 − 5.8 − 1 = 13.2, while
        // the plain player loses just the 4.
        player.method_5643(world.method_48963().method_48812(attacker), 4f);
        other.method_5643(world.method_48963().method_48812(attacker), 4f);
        player.method_5643(world.method_48963().method_48831(), 1f);

        assertEquals(20f - 4f * 1.45f - 1f, player.method_6032(), 1e-4);
        assertEquals(16f, other.method_6032());
    }

    @Test
    void witherIsRemovedSoulsHealAndOrbitTheNecromancer() {
        class_3222 player = necromancer();
        player.method_6092(new class_1293(class_1294.field_5920, 200, 0));
        tick(1);
        assertFalse(player.method_6059(class_1294.field_5920));

        state().setSouls(player.method_5667(), 3);
        // Starting from an even tick fixes the phase of the two ticks counted next; across them
        // the three souls give three single-count recordings of the checked particle type.
        tickToEven();
        world.recorded.clear();
        tick(2);
        assertEquals(3, world.recorded.stream().filter(r -> r.what() == class_2398.field_23114 && r.count() == 1).count());

        player.method_6033(10f);
        // Runs to one tick before the next multiple of 1200 in world time, for example 199 ticks
        // from time 1000, so the single tick that follows is the one on which the 0.6 heal with
        // three souls appears.
        tick((int) (1200 - world.method_8510() % 1200) - 1);
        float before = player.method_6032();
        tick(1);
        assertEquals(before + 0.6f, player.method_6032(), 1e-4);
    }
}
