/*
 * Checks three behaviours that come from the mod's mixins: the soul shield that cancels lethal
 * damage, the slower natural regeneration for necromancers, and villagers refusing necromancers.
 * recordDeaths registers a listener on ServerLivingEntityEvents.AFTER_DEATH once for the class.
 * That listener fills DEATHS, so a test can tell a real death from a cancelled one. Each test
 * joins fresh players on the per-test server from HostTestBase and reads results back from
 * NecromancerState and the entities.
 */
package quadanix.necromancer;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 11, 18 and 19, which start in the mod's mixins. */
class MixinJobsTest extends HostTestBase {
    /**
     * This list is shared by every test in the class and never cleared, so tests look for their
     * own player by identity rather than check its size.
     */
    private static final List<class_1309> DEATHS = new ArrayList<>();

    @BeforeAll
    static void recordDeaths() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> DEATHS.add(entity));
    }

    @Test
    void soulShieldSavesANecromancerWithFiveSoulsFromLethalDamage() {
        class_3222 player = necromancer();
        class_1642 near = spawn(class_1299.field_6051, 3.5, 64, 0.5);
        class_1642 far = spawn(class_1299.field_6051, 9.5, 64, 0.5);
        state().setSouls(player.method_5667(), 5);

        // 100 damage is lethal without the shield, as the next test shows with four souls.
        player.method_5643(world.method_48963().method_48830(), 100f);

        assertTrue(player.method_5805());
        // With five souls the hit is absorbed. Health is left at exactly 1, all five souls are
        // spent, and the shield tick equals the current world time.
        assertEquals(1.0f, player.method_6032());
        assertEquals(0, state().getSouls(player.method_5667()));
        assertFalse(DEATHS.contains(player));
        assertEquals(world.method_8510(), state().getShieldActivatedTick(player.method_5667()));
        assertEquals(4, player.method_6112(class_1294.field_5907).method_5578());
        assertEquals(1, player.method_6112(class_1294.field_5904).method_5578());
        // The mob 3 blocks away takes 8 and is knocked away, while the one 9 blocks away is
        // outside the burst and keeps 20.
        assertEquals(12f, near.method_6032());
        assertEquals(2, near.method_6112(class_1294.field_5909).method_5578());
        assertTrue(near.method_18798().field_1352 > 0 && near.field_6037);
        assertEquals(20f, far.method_6032());
    }

    @Test
    void withFewerThanFiveSoulsTheNecromancerDies() {
        class_3222 player = necromancer();
        state().setSouls(player.method_5667(), 4);

        player.method_5643(world.method_48963().method_48830(), 100f);

        // Four souls is one short of five, so the hit kills, no souls are spent, and AFTER_DEATH
        // fires exactly once for this player.
        assertFalse(player.method_5805());
        assertEquals(4, state().getSouls(player.method_5667()));
        assertEquals(1, DEATHS.stream().filter(e -> e == player).count());
    }

    @Test
    void naturalRegenerationHealsANecromancerOnlyEveryOtherTime() {
        class_3222 necromancer = necromancer();
        class_3222 other = plainPlayer();
        // Both players start at 10, so any gap after 160 ticks comes from regeneration alone. The
        // plain player gains 2 and the necromancer 1, and another 160 ticks brings the necromancer
        // to 12.
        necromancer.method_6033(10f);
        other.method_6033(10f);

        tick(160);

        assertEquals(11f, necromancer.method_6032());
        assertEquals(12f, other.method_6032());
        tick(160);
        assertEquals(12f, necromancer.method_6032());
    }

    @Test
    void villagersRefuseNecromancersAndTradeWithOthers() {
        class_3222 necromancer = necromancer();
        class_3222 other = plainPlayer();
        class_1646 villager = spawn(class_1299.field_6077, 2.5, 64, 0.5);

        // The necromancer's use returns field_5814 and leaves method_8257 null, and the villager
        // is pushed away. Exactly one (byte) 13 and one field_15008 are recorded.
        assertEquals(class_1269.field_5814, necromancer.method_7287(villager, class_1268.field_5808));
        assertNull(villager.method_8257());
        assertTrue(villager.method_18798().field_1352 > 0 && villager.field_6037);
        assertEquals(1, count((byte) 13));
        assertEquals(1, count(class_3417.field_15008));

        // A plain player on the same villager gets field_5812 and becomes method_8257, so the
        // refusal depends on the origin alone.
        assertEquals(class_1269.field_5812, other.method_7287(villager, class_1268.field_5808));
        assertSame(other, villager.method_8257());
    }
}
