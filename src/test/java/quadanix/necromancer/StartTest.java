/*
 * Checks the mod's start-up. The main entrypoint is a NecromancerMod, which registers both summon
 * entity types with their default attributes and the four power factories. The client entrypoint
 * registers a renderer for each summon. Choosing the origin grants its powers and cooldowns from
 * the shipped data. The last test runs Launcher's own main in a child JVM through runJava and
 * looks for its log lines and a saved data file.
 */
package quadanix.necromancer;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.power.Active;
import io.github.apace100.apoli.power.CooldownPower;
import io.github.apace100.apoli.registry.ApoliRegistries;
import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3886;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5135;
import net.minecraft.class_5617;
import net.minecraft.class_5619;
import net.minecraft.class_7923;
import net.minecraft.class_897;
import net.minecraft.class_946;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import quadanix.necromancer.client.NecromancerClient;
import quadanix.necromancer.power.CircleOfDeathPower;
import quadanix.necromancer.power.NecroticBurstPower;
import quadanix.necromancer.power.RisenDeadPower;
import quadanix.necromancer.power.SoulDevourerPower;
import quadanix.necromancer.util.NecromancerUtil;

/** Jobs 1 to 3: the mod's start, the client start and the origin from the shipped data. */
class StartTest extends HostTestBase {

    @Test
    void modStartRegistersEntityTypesWithAttributesAndPowerFactories() {
        // Only the first main entrypoint is checked.
        assertInstanceOf(NecromancerMod.class, Launcher.entrypoints("main").get(0));
        class_1299<?> skeleton = class_7923.field_41177.method_10223(new class_2960("necromancer", "summoned_skeleton"));
        class_1299<?> zombie = class_7923.field_41177.method_10223(new class_2960("necromancer", "summoned_zombie"));
        // assertSame checks that the registry holds the very objects in NecromancerEntities.
        assertSame(NecromancerEntities.SUMMONED_SKELETON, skeleton);
        assertSame(NecromancerEntities.SUMMONED_ZOMBIE, zombie);

        // Each value is read from the type's default attribute container. The zombie has one more
        // attribute checked than the skeleton.
        class_5132 skeletonDefaults = class_5135.method_26873(skeleton);
        assertEquals(20.0, skeletonDefaults.method_26864(class_5134.field_23716));
        assertEquals(0.28, skeletonDefaults.method_26864(class_5134.field_23719));
        assertEquals(2.0, skeletonDefaults.method_26864(class_5134.field_23721));
        class_5132 zombieDefaults = class_5135.method_26873(zombie);
        assertEquals(20.0, zombieDefaults.method_26864(class_5134.field_23716));
        assertEquals(0.26, zombieDefaults.method_26864(class_5134.field_23719));
        assertEquals(2.0, zombieDefaults.method_26864(class_5134.field_23724));
        assertEquals(1.0, zombieDefaults.method_26864(class_5134.field_23721));

        // Each id must have a factory in Apoli's registry, and the id is the failure message.
        for (String id : List.of("necrotic_burst", "circle_of_death", "risen_dead", "soul_devourer"))
            assertNotNull(ApoliRegistries.POWER_FACTORY.method_10223(new class_2960("necromancer", id)), id);
    }

    @Test
    void clientStartRegistersARendererFactoryForEachSummon() {
        assertInstanceOf(NecromancerClient.class, Launcher.entrypoints("client").get(0));
        // Builds the renderer map from a new context and checks the class of each summon's
        // renderer.
        Map<class_1299<?>, class_897<?>> renderers = class_5619.method_32176(new class_5617.class_5618());
        assertInstanceOf(class_946.class, renderers.get(NecromancerEntities.SUMMONED_SKELETON));
        assertInstanceOf(class_3886.class, renderers.get(NecromancerEntities.SUMMONED_ZOMBIE));
    }

    @Test
    void choosingTheOriginGivesItsFourPowersFromTheData() {
        class_3222 necromancer = necromancer();
        class_3222 other = plainPlayer();
        PowerHolderComponent powers = PowerHolderComponent.KEY.get(necromancer);

        // The list is compared in order, so reordering the powers in the data fails this.
        assertEquals(List.of(NecroticBurstPower.class, CircleOfDeathPower.class, RisenDeadPower.class, SoulDevourerPower.class),
                powers.getPowers().stream().map(Object::getClass).toList());
        assertEquals("key.origins.primary_active", powers.getPowers(NecroticBurstPower.class).get(0).getKey().key);
        assertEquals("key.origins.secondary_active", powers.getPowers(CircleOfDeathPower.class).get(0).getKey().key);
        // The cooldowns 800, 1200 and 600 line up with the 800-tick burst wait in ActivePowersTest
        // and the 600 ticks between summons in SoulsAndSummonsTest.
        assertEquals(List.of(800, 1200, 600), powers.getPowers(CooldownPower.class).stream().map(p -> p.cooldownDuration).toList());
        assertTrue(NecromancerUtil.hasNecromancerOrigin(necromancer));

        assertFalse(NecromancerUtil.hasNecromancerOrigin(other));
        // A plain player has no active powers at all.
        assertTrue(PowerHolderComponent.KEY.get(other).getPowers(Active.class).isEmpty());
    }

    @Test
    void theStartCommandRunsTheModAndPrintsTheNecromancer(@TempDir Path dir) throws Exception {
        // Launcher's main gets a world folder inside the temp dir and must exit 0 within 60
        // seconds.
        String out = runJava(Launcher.class, dir.resolve("world").toString());
        assertTrue(out.contains("INFO necromancer - Necromancer Origins initialising..."), out);
        assertTrue(out.contains("INFO necromancer - Necromancer Origins ready."), out);
        assertTrue(out.contains("has origin necromancer:necromancer"), out);
        assertTrue(out.contains("power necromancer:soul_devourer (SoulDevourerPower)"), out);
        // The run must leave necromancer_summons.dat under world/data.
        assertTrue(Files.exists(dir.resolve("world/data/necromancer_summons.dat")));
    }
}
