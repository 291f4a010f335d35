/*
 * Covers souls from nearby deaths and the life of a summon: the 30-tick ritual, its cost and
 * limit, cooldown, expiry, death, dismissal and target choice. The summon helper uses an item on
 * ground block (0, 3) and checks nothing appears for 29 ticks. It then returns the newly added
 * entity from all, which scans a fixed box. Each summon costs a soul and lowers the owner's max
 * health by 4, so method_6063 acts as a live summon count: 20 with none, 16 with one, 12 with two,
 * 8 with three.
 */
package quadanix.necromancer;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import org.junit.jupiter.api.Test;
import quadanix.necromancer.entity.SummonedSkeleton;
import quadanix.necromancer.entity.SummonedZombie;

/** Jobs 4, 7, 8, 9 and 10: souls from deaths, summoning, summon upkeep, dismissal and fighting. */
class SoulsAndSummonsTest extends HostTestBase {

    private <T extends class_1297> List<T> all(Class<T> type) {
        // The box covers x and z from -100 to 100 and y from 0 to 200, which holds every spawn in
        // these tests.
        return world.method_8390(type, new net.minecraft.class_238(-100, 0, -100, 100, 200, 100), e -> true);
    }

    /** Summons with the item in hand on the block at (0, 3): the 30-tick ritual, then the summon. */
    private <T extends class_1297> T summon(class_3222 player, class_1799 item, Class<T> type) {
        assertEquals(class_1269.field_5812, useBlock(player, item, 0, 3));
        // The old count is kept so the new summon can be taken at that index.
        int before = all(type).size();
        // No new entity after 29 ticks, then one after the 30th, pins the ritual to exactly 30
        // ticks.
        tick(29);
        assertEquals(before, all(type).size());
        tick(1);
        return all(type).get(before);
    }

    @Test
    void aDeathWithinEightBlocksGivesASoulAndShowsTheSoulBar() {
        class_3222 player = necromancer();
        class_3222 other = plainPlayer();
        // The player stands at (0.5, 0.5), so x 8.5 is 8 blocks away and counts. The later kill at
        // x 9.5, 9 blocks away, does not.
        kill(spawn(class_1299.field_6051, 8.5, 64, 0.5));
        assertEquals(1, state().getSouls(player.method_5667()));
        // One soul shows as one filled mark and four empty ones.
        assertEquals(List.of("§d●§8○§8○§8○§8○"), player.field_13987.sentActionBar);
        assertEquals(0, state().getSouls(other.method_5667()));

        kill(spawn(class_1299.field_6051, 9.5, 64, 0.5));
        assertEquals(1, state().getSouls(player.method_5667()));
        // Five more kills on top of one soul give 5, not 6, so the count stops at five.
        for (int i = 0; i < 5; i++) kill(spawn(class_1299.field_6051, 2.5, 64, 0.5));
        assertEquals(5, state().getSouls(player.method_5667()));
        assertEquals("§d●§d●§d●§d●§d●", player.field_13987.sentActionBar.get(player.field_13987.sentActionBar.size() - 1));
    }

    @Test
    void noSoulForTheNecromancersOwnDeathOrWhileCollectionIsBlocked() {
        class_3222 player = necromancer();
        state().setSouls(player.method_5667(), 2);
        // The necromancer's own death leaves its souls at 2, adding none.
        kill(player);
        assertEquals(2, state().getSouls(player.method_5667()));

        class_3222 blocked = necromancer();
        // Activating the shield directly starts the penalty without any damage, which blocks the
        // soul from this kill.
        state().activateShield(blocked.method_5667(), world.method_8510());
        kill(spawn(class_1299.field_6051, 2.5, 64, 0.5));
        assertEquals(0, state().getSouls(blocked.method_5667()));
    }

    @Test
    void rottenFleshAndABoneRaiseAZombieAndASkeletonForASoulEach() {
        class_3222 player = necromancer();
        state().setSouls(player.method_5667(), 3);
        // A stack of two shows that exactly one item is used per summon.
        class_1799 flesh = new class_1799(class_1802.field_8511, 2);

        SummonedZombie zombie = summon(player, flesh, SummonedZombie.class);
        assertEquals(1, flesh.method_7947());
        assertEquals(2, state().getSouls(player.method_5667()));
        assertEquals(player.method_5667(), zombie.getOwnerUuid());
        // The summon's expiry is 36000 ticks after the tick it appears.
        assertEquals(world.method_8510() + 36000, zombie.getExpiryTick());
        assertEquals(64.5, zombie.method_23318());
        assertTrue(zombie.method_6118(class_1304.field_6169).method_7947() == 1 && zombie.method_6118(class_1304.field_6166).method_7947() == 1);
        assertTrue(zombie.method_6047().method_31574(class_1802.field_8528));
        assertEquals(16f, player.method_6063());

        // 600 ticks is the summon cooldown that StartTest reads from the data. The next test shows
        // a use within it returns field_5811.
        tick(600);
        SummonedSkeleton skeleton = summon(player, new class_1799(class_1802.field_8606), SummonedSkeleton.class);
        assertTrue(skeleton.method_6047().method_31574(class_1802.field_8102));
        assertEquals(2, state().getSummonCount(player.method_5667()));
        assertEquals(12f, player.method_6063());
    }

    @Test
    void summoningFailsWithoutSoulsOrWithThreeSummonsAndWaitsForTheCooldown() {
        class_3222 player = necromancer();
        // With zero souls the use is refused with field_5814.
        assertEquals(class_1269.field_5814, useBlock(player, new class_1799(class_1802.field_8511), 0, 3));
        state().setSouls(player.method_5667(), 5);
        for (int i = 0; i < 3; i++) {
            summon(player, new class_1799(class_1802.field_8511), SummonedZombie.class);
            // Right after each summon, the cooldown makes a second use return field_5811, so 600
            // ticks pass before the next one.
            assertEquals(class_1269.field_5811, useBlock(player, new class_1799(class_1802.field_8511), 0, 3));
            tick(600);
        }
        class_1799 flesh = new class_1799(class_1802.field_8511);
        // A fourth summon is refused even with two souls left. The item stays, and max health sits
        // at 8 for three summons.
        assertEquals(class_1269.field_5814, useBlock(player, flesh, 0, 3));
        assertEquals(1, flesh.method_7947());
        assertEquals(2, state().getSouls(player.method_5667()));
        assertEquals(8f, player.method_6063());
    }

    @Test
    void walkingAwayDuringTheRitualCancelsItAndRefundsTheSoul() {
        class_3222 player = necromancer();
        state().setSouls(player.method_5667(), 1);
        // The soul is taken when the ritual starts. Walking 1.5 blocks away at tick 10 cancels it
        // and refunds the soul, and no skeleton appears after the full 30.
        assertEquals(class_1269.field_5812, useBlock(player, new class_1799(class_1802.field_8606), 0, 3));
        tick(10);
        moveTo(player, 2.0, 0.5);
        tick(30);
        assertEquals(1, state().getSouls(player.method_5667()));
        assertTrue(all(SummonedSkeleton.class).isEmpty());
    }

    @Test
    void anExpiredSummonDespawnsAndADeadOneLeavesTheState() {
        class_3222 player = necromancer();
        state().setSouls(player.method_5667(), 2);
        SummonedZombie expiring = summon(player, new class_1799(class_1802.field_8511), SummonedZombie.class);
        tick(600);
        SummonedZombie dying = summon(player, new class_1799(class_1802.field_8511), SummonedZombie.class);
        // With expiry one tick ahead, within 40 ticks the summon is removed and field_15136 is
        // recorded once. Max health returns to 16 for the one summon left.
        expiring.setExpiryTick(world.method_8510() + 1);

        tick(40);
        assertTrue(expiring.method_31481());
        assertEquals(1, count(class_3417.field_15136));
        assertEquals(16f, player.method_6063());

        // Killing the other summon drops the count to 0 and restores max health to 20.
        kill(dying);
        assertEquals(0, state().getSummonCount(player.method_5667()));
        assertEquals(20f, player.method_6063());
    }

    @Test
    void sneakingOnYourOwnSummonDismissesItButNotAnotherPlayersSummon() {
        class_3222 player = necromancer();
        class_3222 other = necromancer();
        state().setSouls(player.method_5667(), 1);
        SummonedZombie summon = summon(player, new class_1799(class_1802.field_8511), SummonedZombie.class);

        other.method_5660(true);
        // Another necromancer's sneaking use returns field_5811 and leaves the summon alive.
        assertEquals(class_1269.field_5811, other.method_7287(summon, class_1268.field_5808));
        assertTrue(summon.method_5805());

        player.method_5660(true);
        // The owner's sneaking use returns field_5812, takes the summon out of the world, and
        // frees both its slot and its health.
        assertEquals(class_1269.field_5812, player.method_7287(summon, class_1268.field_5808));
        assertTrue(summon.method_31481());
        assertNull(world.method_14190(summon.method_5667()));
        assertEquals(0, state().getSummonCount(player.method_5667()));
        assertEquals(20f, player.method_6063());
    }

    @Test
    void aSummonFightsForItsOwnerButNeverAgainstIt() {
        class_3222 player = necromancer();
        state().setSouls(player.method_5667(), 1);
        SummonedZombie summon = summon(player, new class_1799(class_1802.field_8511), SummonedZombie.class);
        // The owner hitting its own summon must neither hurt it nor make it a target for it. Five
        // ticks give any reaction time to show.
        player.method_7324(summon);
        tick(5);
        assertEquals(20f, summon.method_6032());
        assertNull(summon.method_5968());

        class_1642 foe = spawn(class_1299.field_6051, 6.5, 64, 6.5);
        // After the owner attacks a foe, the summon takes it as target and hurts it within 60
        // ticks.
        player.method_7324(foe);
        tick(60);
        assertSame(foe, summon.method_5968());
        assertTrue(foe.method_6032() < 19f);

        kill(foe);
        tick(1);
        class_3222 attacker = plainPlayer();
        // A player's hit on the owner turns the summon on that player within two ticks.
        player.method_5643(world.method_48963().method_48802(attacker), 1f);
        tick(2);
        assertSame(attacker, summon.method_5968());
    }

    @Test
    void aStrayHitOnTheOwnerFromOneSummonTurnsNoOtherSummonOnIt() {
        class_3222 player = necromancer();
        state().setSouls(player.method_5667(), 2);
        SummonedZombie zombie = summon(player, new class_1799(class_1802.field_8511), SummonedZombie.class);
        tick(600);
        SummonedSkeleton skeleton = summon(player, new class_1799(class_1802.field_8606), SummonedSkeleton.class);

        // One summon hurting the owner must not set the other summon's target on it, checked in
        // both directions.
        player.method_5643(world.method_48963().method_48812(skeleton), 1f);
        tick(2);
        assertNull(zombie.method_5968());
        player.method_5643(world.method_48963().method_48812(zombie), 1f);
        tick(2);
        assertNull(skeleton.method_5968());
    }

    @Test
    void aSkeletonShootsFromRangeAndASummonTeleportsToAFarOwner() {
        class_3222 player = necromancer();
        state().setSouls(player.method_5667(), 1);
        SummonedSkeleton skeleton = summon(player, new class_1799(class_1802.field_8606), SummonedSkeleton.class);
        class_1642 foe = spawn(class_1299.field_6051, 0.5, 64, 15.5);
        player.method_7324(foe);
        tick(30);
        assertTrue(foe.method_6032() < 19f);
        // method_5858 above 9 shows the skeleton hurt the foe from range rather than closing in.
        assertTrue(skeleton.method_5858(foe) > 9);

        kill(foe);
        moveTo(player, 60.5, 0.5);
        // Walking 60 blocks would take some 180 ticks; a teleport lands within 3 blocks of the owner.
        boolean near = false;
        // Polls up to 40 ticks and stops once the skeleton is near, so only a teleport can pass in
        // that time.
        for (int i = 0; i < 40 && !near; i++) {
            tick(1);
            near = skeleton.method_5858(player) < 25;
        }
        assertTrue(near, "skeleton at " + skeleton.method_19538());
    }
}
