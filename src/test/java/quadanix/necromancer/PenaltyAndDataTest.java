/*
 * Covers what follows a soul shield: the penalty that blocks souls and lasts 6000 ticks, its
 * one-time Soul Rift, sunburn, and Soul Mend, which can end the penalty early. It also checks that
 * souls, summons, shield tick and origin survive a rejoin, a respawn, and a restart in a second
 * JVM. summon and shield are shared setup steps. The restart test runs some ticks, then calls
 * method_3782 on the server and runs this class's main through runJava on the same save. main
 * prints lines that the test matches exactly.
 */
package quadanix.necromancer;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.UUID;

import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import quadanix.necromancer.entity.SummonedZombie;
import quadanix.necromancer.state.NecromancerState;
import quadanix.necromancer.util.NecromancerUtil;
import quadanix.necromancer.util.SoulMendManager;

/** Jobs 12, 13 and 14: the shield penalty, Soul Mend, and the data that outlives a restart in a new process, a rejoin and a respawn. */
class PenaltyAndDataTest extends HostTestBase {

    /**
     * The player needs at least one soul first. The helper uses field_8511 on block (0, 3), waits
     * out the 30-tick ritual, and returns the first SummonedZombie within 10 blocks.
     */
    private SummonedZombie summon(class_3222 player) {
        useBlock(player, new class_1799(class_1802.field_8511), 0, 3);
        tick(30);
        return world.method_8390(SummonedZombie.class, player.method_5829().method_1014(10), z -> true).get(0);
    }

    /**
     * Five souls is the shield threshold, so the 100 damage is absorbed and the penalty starts at
     * the current tick.
     */
    private void shield(class_3222 player) {
        state().setSouls(player.method_5667(), 5);
        player.method_5643(world.method_48963().method_48830(), 100f);
        assertTrue(player.method_5805());
    }

    @Test
    void thePenaltyBlocksSoulsFiresSoulRiftOnceSendsFragmentsAndEnds() {
        class_3222 player = necromancer();
        state().setSouls(player.method_5667(), 1);
        SummonedZombie summon = summon(player);
        tick(1);
        shield(player);
        // The penalty's timed effects run on even ticks, so after aligning, two ticks always cover
        // one such tick.
        tickToEven();
        tick(2);
        // The penalty has removed the summon, so max health is back at 20 with none left, and
        // health reads 3.
        assertTrue(summon.method_31481());
        assertEquals(3f, player.method_6032());
        assertEquals(20f, player.method_6063());

        // A kill close by yields no soul while the penalty lasts.
        kill(spawn(class_1299.field_6051, 2.5, 64, 0.5));
        assertEquals(0, state().getSouls(player.method_5667()));
        tick(100);
        // Over these 100 ticks field_38060 is recorded exactly once, which is the single Soul
        // Rift.
        assertEquals(1, count(class_3417.field_38060));
        // A soul fragment that reaches the player bursts one block above the player's feet.
        assertTrue(world.recorded.stream().anyMatch(r -> r.what() == class_2398.field_22246 && r.count() == 4
                && r.y() == player.method_23318() + 1.0));

        long activated = state().getShieldActivatedTick(player.method_5667());
        // Ticks up to exactly 6000 after activation. field_14709 must not have been recorded yet,
        // and two more ticks, covering the next even tick, record it once.
        tick((int) (activated + 6000 - world.method_8510()));
        assertEquals(0, count(class_3417.field_14709));
        tick(2);
        assertEquals(1, count(class_3417.field_14709));
        // Once the penalty is over, a nearby kill gives a soul again.
        kill(spawn(class_1299.field_6051, 2.5, 64, 0.5));
        assertEquals(1, state().getSouls(player.method_5667()));
    }

    @Test
    void sunburnSetsTheNecromancerOnFireInDaylightUnderOpenSkyWithoutAHelmet() {
        class_3222 player = necromancer();
        // Right after the shield, the player is in the open at the server's starting time with no
        // helmet, and method_5809 turns true within two ticks.
        shield(player);
        tick(2);
        assertTrue(player.method_5809());

        class_3222 helmeted = necromancer();
        // Each negative case changes one condition: something in field_6169, a long field_5918
        // effect, or a block at y 70 over a player moved to (20.5, 0.5).
        helmeted.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8743));
        class_3222 resistant = necromancer();
        resistant.method_6092(new class_1293(class_1294.field_5918, 1000, 0));
        class_3222 roofed = necromancer();
        moveTo(roofed, 20.5, 0.5);
        world.method_8501(new class_2338(20, 70, 0), class_2246.field_10340.method_9564());
        for (class_3222 p : new class_3222[]{helmeted, resistant, roofed}) shield(p);
        tick(2);
        assertFalse(helmeted.method_5809() || resistant.method_5809() || roofed.method_5809());

        // After setting time 13000, a freshly shielded player stays unlit.
        world.method_29199(13000);
        class_3222 atNight = necromancer();
        shield(atNight);
        tick(2);
        assertFalse(atNight.method_5809());
    }

    @Test
    void soulMendClearsThePenaltyAfterTwelveHundredStillTicks() {
        class_3222 player = necromancer();
        shield(player);
        // Holding field_8606 does not start Soul Mend. The use returns field_5811 and no session
        // exists.
        assertEquals(class_1269.field_5811, useBlock(player, new class_1799(class_1802.field_8606), 0, 3));
        assertFalse(SoulMendManager.isActive(player.method_5667()));

        assertEquals(class_1269.field_5812, useBlock(player, class_1799.field_8037, 0, 3));
        // After 1200 ticks the penalty is still active. The next tick completes the mend and
        // clears it.
        tick(1200);
        assertTrue(state().isShieldPenaltyActive(player.method_5667(), world.method_8510()));
        // Marks where the record list ended, so only the completion tick's records are counted.
        int shown = world.recorded.size();
        tick(1);
        assertFalse(state().isShieldPenaltyActive(player.method_5667(), world.method_8510()));
        // The completion's bursts from the five star tips (20 each), from the centre (80) and its rising column (30).
        assertEquals(210, world.recorded.subList(shown, world.recorded.size()).stream()
                .filter(r -> r.count() == 0 && r.velocity().field_1351 > 0).count());
        assertFalse(SoulMendManager.isActive(player.method_5667()));
    }

    @Test
    void movingDuringSoulMendRestartsThePenalty() {
        class_3222 player = necromancer();
        shield(player);
        // Starting the mend 100 ticks into the penalty makes a restart show up as a newer
        // activation tick.
        tick(100);
        useBlock(player, class_1799.field_8037, 0, 3);
        tick(10);
        // Moving 1.5 blocks during the ritual ends the session and resets the activation tick to
        // the current tick.
        moveTo(player, 1.5, 0.5);
        tick(1);
        assertFalse(SoulMendManager.isActive(player.method_5667()));
        assertEquals(world.method_8510(), state().getShieldActivatedTick(player.method_5667()));
    }

    @Test
    void originSoulsSummonsShieldAndRiftComeBackInANewProcessOnTheSameSave() throws Exception {
        class_3222 raiser = necromancer();
        state().setSouls(raiser.method_5667(), 3);
        SummonedZombie zombie = summon(raiser);
        class_3222 shielded = necromancer();
        shield(shielded);
        long shieldTick = state().getShieldActivatedTick(shielded.method_5667());
        // The soul count and stop time are read after these 1000 ticks, because those are the
        // values the child must print.
        tick(1000);
        int souls = state().getSouls(raiser.method_5667());
        long stopped = world.method_8510();
        // method_3782 runs before the child opens the same save folder. The child printing the
        // stopped time shows the world time came through.
        server.method_3782();

        String out = runJava(PenaltyAndDataTest.class, save.toString(), raiser.method_5667().toString(),
                shielded.method_5667().toString(), zombie.method_5667().toString());
        // Every expected line ends with \n, so "souls 3" cannot match a longer number such as 30.
        assertTrue(out.contains("time " + stopped + "\n"), out);
        // Max health 16 in the new process shows the one summon's modifier is applied again on
        // rejoin.
        assertTrue(out.contains("necromancer true, souls " + souls + ", max health 16.0\n"), out);
        assertTrue(out.contains("zombie of " + raiser.method_5667() + " expires at " + zombie.getExpiryTick() + "\n"), out);
        // Soul Rift must not fire a second time after the restart.
        assertTrue(out.contains("rift false\n"), out);
        // The penalty must end at activation plus 6000, just as it would without the restart.
        assertTrue(out.contains("penalty ends " + (shieldTick + 6000) + "\n"), out);
    }

    /** The restart test's second run: a server on the same save, which both players rejoin. */
    public static void main(String[] args) {
        // The arguments arrive in the order the test passes them: save path, then the raiser,
        // shielded player and zombie UUIDs.
        MinecraftServer server = Launcher.startServer(new File(args[0]));
        class_3218 world = server.method_30002();
        NecromancerState state = NecromancerState.getOrCreate(server);
        System.out.println("time " + world.method_8510());
        class_3222 raiser = Launcher.connect(server, UUID.fromString(args[1]));
        UUID shielded = Launcher.connect(server, UUID.fromString(args[2])).method_5667();
        System.out.println("necromancer " + NecromancerUtil.hasNecromancerOrigin(raiser) + ", souls "
                + state.getSouls(raiser.method_5667()) + ", max health " + raiser.method_6063());
        // The cast relies on this UUID still naming a SummonedZombie in the reloaded world.
        SummonedZombie zombie = (SummonedZombie) world.method_14190(UUID.fromString(args[3]));
        System.out.println("zombie of " + zombie.getOwnerUuid() + " expires at " + zombie.getExpiryTick());
        System.out.println("rift " + state.shouldTriggerSoulRift(shielded, world.method_8510()));
        while (state.isShieldPenaltyActive(shielded, world.method_8510())) Launcher.tick(server, 1);
        System.out.println("penalty ends " + world.method_8510());
    }

    @Test
    void thePlayersOwnDataRestoresSoulsShieldAndSummonsOnJoin() {
        // A fixed UUID lets the same player rejoin after leaving.
        UUID uuid = UUID.randomUUID();
        class_3222 player = join(uuid, true);
        state().setSouls(uuid, 1);
        UUID summon = summon(player).method_5667();
        state().setSouls(uuid, 4);
        // 77 is an arbitrary tick that is checked again after the rejoin.
        state().activateShield(uuid, 77);
        server.method_3760().method_14611(player);

        // Wiping souls, summon and penalty in the shared state leaves only the player's own data
        // to bring them back, so the rejoin proves the restore comes from that data.
        state().setSouls(uuid, 0);
        state().removeSummon(player, summon);
        state().clearShieldPenalty(uuid);
        player = join(uuid, true);
        assertEquals(4, state().getSouls(uuid));
        assertEquals(77L, state().getShieldActivatedTick(uuid));
        assertTrue(state().getSummonEntityUUIDs(uuid).contains(summon));
        // 16 rather than 20 shows the one summon's max-health modifier is back.
        assertEquals(16f, player.method_6063());
    }

    @Test
    void aRespawnCancelsSoulMendAndReappliesTheSummonModifiers() {
        class_3222 player = necromancer();
        state().setSouls(player.method_5667(), 1);
        summon(player);
        // Starts a session directly, bypassing useBlock.
        SoulMendManager.begin(player.method_5667(), player.method_19538());

        // The respawn yields a new player object with the same UUID. The session keyed by that
        // UUID must be gone, and the summon modifier must be on the new object, giving 16.
        class_3222 respawned = server.method_3760().method_14556(player, false);
        assertFalse(SoulMendManager.isActive(player.method_5667()));
        assertEquals(16f, respawned.method_6063());
    }
}
