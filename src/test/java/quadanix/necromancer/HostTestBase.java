/*
 * Starts a fresh server for every test with Launcher.startServer on a JUnit temp folder, then
 * offers helpers to join players, spawn and move entities, use blocks, advance ticks and read the
 * mod's state. join connects a player by UUID and, for necromancers, chooses the origin on
 * Launcher.ORIGIN_LAYER. necromancer and plainPlayer only work once startServer has set server.
 * world is the server's method_30002 world, and its recorded list is what count and the subclasses
 * filter by what(), velocity, count or y. runJava starts a second JVM with this one's agent and
 * class path, so a test can reopen the same save in a new process.
 */
package quadanix.necromancer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import quadanix.necromancer.state.NecromancerState;

/** Boots the mod through the stand-in host's start, with a fresh server on its own save folder for each test. */
public abstract class HostTestBase {
    /**
     * This is the origin id passed to chooseOrigin in join.
     */
    static final class_2960 NECROMANCER = new class_2960("necromancer", "necromancer");

    /**
     * JUnit makes a new folder for each test, so each server writes its own save. The restart test
     * hands this path to the child process.
     */
    @TempDir
    protected File save;
    protected MinecraftServer server;
    protected class_3218 world;

    @BeforeEach
    void startServer() {
        // This runs before every test in the subclasses, so server and world are always set before
        // a test body uses them.
        server = Launcher.startServer(save);
        world = server.method_30002();
    }

    protected class_3222 join(UUID uuid, boolean necromancer) {
        class_3222 player = Launcher.connect(server, uuid);
        // Plain players skip chooseOrigin, so they get no origin powers.
        if (necromancer) Launcher.chooseOrigin(player, Launcher.ORIGIN_LAYER, NECROMANCER);
        return player;
    }

    /**
     * Random UUIDs keep two players in one test apart. Only the rejoin test passes a fixed one.
     */
    protected class_3222 necromancer() { return join(UUID.randomUUID(), true); }

    protected class_3222 plainPlayer() { return join(UUID.randomUUID(), false); }

    /**
     * The state is looked up through the current server on each call, so it always follows the
     * server this test started.
     */
    protected NecromancerState state() { return NecromancerState.getOrCreate(server); }

    protected void tick(int ticks) { Launcher.tick(server, ticks); }

    /** Ticks until the world time is even, since the mod's timed effects run on even ticks. */
    protected void tickToEven() { if (world.method_8510() % 2 != 0) tick(1); }

    protected <T extends class_1297> T spawn(class_1299<T> type, double x, double y, double z) {
        // The entity is created from its type, placed with both rotations at zero, and then added
        // to the world.
        T entity = type.method_5883(world);
        entity.method_5808(x, y, z, 0, 0);
        world.method_8649(entity);
        return entity;
    }

    protected void moveTo(class_1297 entity, double x, double z) {
        // Keeps the entity's current rotations and puts it one block above GROUND_TOP, standing on
        // the ground block that useBlock targets.
        entity.method_5808(x, class_1937.GROUND_TOP + 1, z, entity.method_36454(), entity.method_36455());
    }

    /**
     * 1000 damage is far above the 20 that the mobs here start with, so one call kills.
     */
    protected boolean kill(class_1309 entity) { return entity.method_5643(world.method_48963().method_48830(), 1000f); }

    /** The player right-clicks the top of the ground block at (x, z) holding the stack. */
    protected class_1269 useBlock(class_3222 player, class_1799 stack, int x, int z) {
        // The stack is put in the hand first, so the object tests later read a count from is the
        // one the player holds.
        player.method_6122(class_1268.field_5808, stack);
        class_2338 pos = new class_2338(x, class_1937.GROUND_TOP, z);
        return player.field_13974.method_14262(player, world, stack, class_1268.field_5808,
                new class_3965(class_243.method_24953(pos), pos, false));
    }

    /** Runs the class's main in a JVM started like this one, with the mixin agent, and returns what it printed. */
    protected static String runJava(Class<?> mainClass, String... args) throws Exception {
        // Takes the first -javaagent argument of this JVM and throws NoSuchElementException if
        // there is none. The class path is copied so the child loads the same classes.
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(a -> a.startsWith("-javaagent:")).findFirst().orElseThrow(),
                "-cp", System.getProperty("java.class.path"), mainClass.getName()));
        command.addAll(List.of(args));
        // stderr is merged into stdout so one read drains everything. Reading to the end before
        // waitFor keeps the child from stalling on a full pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        // The exit-code assertion carries the child's whole output as its message, so a failure
        // shows what it printed.
        assertEquals(0, process.exitValue(), out);
        return out;
    }

    /**
     * Records are matched by identity. A (byte) 13 autoboxes to the cached Byte, so == still
     * matches what was recorded.
     */
    protected long count(Object what) { return world.recorded.stream().filter(r -> r.what() == what).count(); }
}
