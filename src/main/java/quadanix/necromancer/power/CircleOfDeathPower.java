/*
 * Runs an activated ability that spends souls and aims a raycast up to MAX_RANGE along the user's
 * look vector. It then queues a delayed blast at the impact point. Queued blasts sit in a static
 * map shared by every instance and keyed by the user's UUID, so nothing happens until
 * tickAllPending runs for the world the blast was queued in. Each call counts the blast down by
 * one and draws windup particles. At zero, detonate damages living entities within RADIUS that
 * don't carry the owner's command tag. The cooldown starts when the blast is queued, not when it
 * detonates.
 */
package quadanix.necromancer.power;

import io.github.apace100.apoli.data.ApoliDataTypes;
import io.github.apace100.apoli.power.Active;
import io.github.apace100.apoli.power.CooldownPower;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.apoli.power.factory.PowerFactory;
import io.github.apace100.apoli.util.HudRender;
import io.github.apace100.calio.data.SerializableData;
import io.github.apace100.calio.data.SerializableDataTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import quadanix.necromancer.state.NecromancerState;
import quadanix.necromancer.util.NecromancerUtil;
import quadanix.necromancer.util.ParticleUtil;

import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5321;

public class CircleOfDeathPower extends CooldownPower implements Active {

    public static final class_2960 ID = new class_2960("necromancer", "circle_of_death");

    private static final float DAMAGE = 10f;
    private static final double RADIUS = 8.0;
    private static final double MAX_RANGE = 20.0;
    private static final int WINDUP = 20;
    private static final int SOUL_COST = 2;

    /**
     * Immutable countdown entry: tick returns a copy with ticksLeft one lower. worldKey lets
     * tickAllPending ignore blasts queued in other worlds.
     */
    public record PendingBlast(class_243 center, String ownerTag, int ticksLeft, class_5321<class_1937> worldKey) {
        public PendingBlast tick() { return new PendingBlast(center, ownerTag, ticksLeft - 1, worldKey); }
    }

    /**
     * Holds at most one blast per user UUID, because put replaces any earlier entry.
     * tickAllPending relies on ConcurrentHashMap entries writing setValue back into the map.
     */
    private static final Map<UUID, PendingBlast> pending = new ConcurrentHashMap<>();

    private Active.Key key = new Active.Key();
    private final HudRender hudRender;

    public CircleOfDeathPower(PowerType<?> type, class_1309 entity,
                                int cooldown, Active.Key key, HudRender hudRender) {
        super(type, entity, cooldown, hudRender);
        this.key        = key;
        this.hudRender  = hudRender;
    }

    public Active.Key getKey() { return key; }
    public void setKey(Active.Key key) { this.key = key; }

    @Override
    public void onUse() {
        // Order matters: every check that can fail comes before consumeSouls, so a refused use
        // costs no souls and starts no cooldown.
        if (!canUse()) return;
        if (!(entity instanceof class_3222 player)) return;
        if (!NecromancerUtil.hasNecromancerOrigin(player)) return;
        if (!(player.method_37908() instanceof class_3218 world)) return;

        NecromancerState state = NecromancerState.getOrCreate(player.method_5682());
        // If consumeSouls returns false, the method returns before anything is queued and before
        // use() starts the cooldown.
        if (!state.consumeSouls(player.method_5667(), SOUL_COST)) return;

        // Raycast to find impact center
        class_243 start = player.method_33571();
        // The look vector is normalized before scaling, so end is always exactly MAX_RANGE (20)
        // units from start, whatever the vector's original length.
        class_243 end = start.method_1019(player.method_5828(1f).method_1029().method_1021(MAX_RANGE));
        class_3965 hit = world.method_17742(new class_3959(
                start, end,
                class_3959.class_3960.field_17559,
                class_3959.class_242.field_1348,
                player));

        // When the hit type is field_1333, the blast lands at the far end of the 20-unit ray.
        // Otherwise it lands at a point built from the hit's block position.
        class_243 target = hit.method_17783() == class_239.class_240.field_1333
                ? end
                : class_243.method_24953(hit.method_17777());

        // Built the same way as the command tag RisenDeadPower puts on summons, so detonate spares
        // this user's summons.
        String ownerTag = NecromancerUtil.COMMAND_TAG_PREFIX + player.method_5845();
        // A second use before detonation overwrites the first pending blast, which then never goes
        // off.
        pending.put(player.method_5667(), new PendingBlast(target, ownerTag, WINDUP, world.method_27983()));

        this.use();
    }

    /** Advances the pending blasts that belong to the given world by one tick. */
    public static void tickAllPending(class_3218 world) {
        class_5321<class_1937> thisKey = world.method_27983();
        List<UUID> toRemove = new ArrayList<>();

        for (Map.Entry<UUID, PendingBlast> entry : pending.entrySet()) {
            PendingBlast blast = entry.getValue();
            if (!blast.worldKey().equals(thisKey)) continue;

            PendingBlast updated = blast.tick();
            entry.setValue(updated);

            if (updated.ticksLeft() <= 0) {
                // Detonate
                detonate(world, updated);
                // Removal is deferred until the loop ends, so the entry set isn't shrunk while
                // being iterated.
                toRemove.add(entry.getKey());
            } else {
                // The blast is queued with ticksLeft 20. The first call leaves 19 (progress 1),
                // and the 19th call leaves 1 (progress 19). The 20th call reaches 0 and detonates,
                // so windup progress runs from 1 to 19.
                int progress = WINDUP - updated.ticksLeft();
                ParticleUtil.spawnCircleWindup(world, updated.center(), progress);
            }
        }
        toRemove.forEach(pending::remove);
    }

    private static void detonate(class_3218 world, PendingBlast blast) {
        class_243 center = blast.center();
        ParticleUtil.spawnCircleExplosion(world, center);

        // A cube with 16-unit sides centred on the blast, used only as a coarse query. The filter
        // below trims it to a sphere.
        class_238 box = new class_238(
                center.field_1352 - RADIUS, center.field_1351 - RADIUS, center.field_1350 - RADIUS,
                center.field_1352 + RADIUS, center.field_1351 + RADIUS, center.field_1350 + RADIUS);

        // An entity is hit only if it is alive, its method_5707 value against the centre is at
        // most RADIUS squared (64), and its tags lack ownerTag. Each one that passes takes DAMAGE
        // (10).
        world.method_8390(class_1309.class, box,
                        e -> e.method_5805()
                                && e.method_5707(center) <= RADIUS * RADIUS
                                && !e.method_5752().contains(blast.ownerTag()))
                .forEach(e -> e.method_5643(world.method_48963().method_48831(), DAMAGE));
    }

    public static PowerFactory<CircleOfDeathPower> createFactory() {
        // Config defaults: cooldown 1200, a fresh Active.Key, and no HUD rendering.
        return new PowerFactory<>(ID,
                new SerializableData()
                        .add("cooldown",   SerializableDataTypes.INT,      1200)
                        .add("key",        ApoliDataTypes.KEY,             new Active.Key())
                        .add("hud_render", ApoliDataTypes.HUD_RENDER,      HudRender.DONT_RENDER),
                data -> (type, entity) -> new CircleOfDeathPower(
                        type, entity,
                        data.getInt("cooldown"),
                        (Active.Key)   data.get("key"),
                        (HudRender)    data.get("hud_render")))
                .allowCondition();
    }
}
