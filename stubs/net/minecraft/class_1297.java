// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.Entity. Velocity is
// recorded, not simulated; positions change through refreshPositionAndAngles and navigation.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 implements class_5568 {
    private final class_1299<?> type;
    private final class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = new class_243(0, 0, 0);
    public boolean field_6037;
    private boolean removed;
    private int fireTicks;
    private boolean sneaking;
    private final Set<String> commandTags = new HashSet<>();
    public int field_6012;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public UUID method_5667() { return uuid; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }
    public String method_5845() { return uuid.toString(); }
    public class_1937 method_37908() { return world; }
    public class_1937 method_5770() { return world; }
    public MinecraftServer method_5682() { return world == null ? null : world.method_8503(); }

    public class_243 method_19538() { return new class_243(x, y, z); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    @Override public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    @Override public class_238 method_5829() {
        double w = method_17681() / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + method_17682(), z + w);
    }
    public float method_17681() { return type.method_18386().field_18067; }
    public float method_17682() { return type.method_18386().field_18068; }
    public float method_5751() { return method_17682() * 0.85f; }
    public class_243 method_33571() { return new class_243(x, y + method_5751(), z); }

    /** The look vector from pitch and yaw, as the game computes it. */
    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored here, so the current pitch and yaw are used; the game interpolates
        // them from the previous tick.
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public double method_5707(class_243 pos) { return method_19538().method_1025(pos); }
    public double method_5858(class_1297 other) { return method_5707(other.method_19538()); }

    public void method_5762(double dx, double dy, double dz) { velocity = velocity.method_1031(dx, dy, dz); }
    public class_243 method_18798() { return velocity; }

    public boolean method_5805() { return !removed; }
    public boolean method_31481() { return removed; }
    public void method_31472() {
        removed = true;
        world.removeEntity(this);
    }

    public void method_5639(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    public boolean method_5809() { return fireTicks > 0; }

    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
    public Set<String> method_5752() { return commandTags; }
    /**
     * No tag limit here; the game refuses a new tag once an entity already has 1024.
     */
    public boolean method_5780(String tag) { return commandTags.add(tag); }
    public boolean method_7325() { return false; }

    public boolean method_5643(class_1282 source, float amount) { return false; }
    /**
     * Always null and drops nothing here; the game spawns an item entity for a non-empty stack.
     */
    public class_1542 method_5775(class_1799 stack) { return null; }
    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; }
    public void method_5783(class_3414 sound, float volume, float pitch) {
        world.method_43128(null, x, y, z, sound, class_3419.field_15254, volume, pitch);
    }

    /**
     * Only the age and the fire countdown advance here; the game also deals burn damage and does
     * much other base ticking.
     */
    public void method_5773() {
        field_6012++;
        if (fireTicks > 0) fireTicks--;
    }

    public class_1299<?> method_5864() { return type; }

    /** Writes the position, the UUID and what the entity itself writes, as the game saves an entity. */
    public class_2487 method_5647(class_2487 nbt) {
        class_2499 pos = new class_2499();
        for (double d : new double[]{x, y, z}) pos.add(new class_2487.Value(class_2487.DOUBLE, d));
        nbt.method_10566("Pos", pos);
        nbt.method_25927("UUID", uuid);
        method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        class_2499 pos = nbt.method_10554("Pos", class_2487.DOUBLE);
        method_5814(pos.method_10611(0), pos.method_10611(1), pos.method_10611(2));
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        method_5749(nbt);
    }

    protected abstract void method_5652(class_2487 nbt);
    protected abstract void method_5749(class_2487 nbt);
}
