/*
 * Static helpers that emit particle and sound effects into a class_3218 world at given class_243
 * positions, through method_14199 for particles and method_43128 for sounds. Methods share no
 * state and do not call one another; randomness comes from world.field_9229, so repeated calls
 * give different scatter. Some methods are one-shot bursts, while spawnCircleWindup,
 * spawnRitualTick, spawnSoulOrbitFrame and spawnSoulMendRitualTick draw one frame per call. Those
 * frame methods expect the caller to pass a tick or time value that advances between calls,
 * because their shapes and sounds depend on that value.
 */
package quadanix.necromancer.util;

import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Utility class for spawning particle effects during Necromancer actions.
 */
public final class ParticleUtil {

    /**
     * Private constructor so the class cannot be instantiated; every member is static.
     */
    private ParticleUtil() {}

    /**
     * Spawn a burst of particles fanning out along the given direction.
     */
    public static void spawnNecroticBurst(class_3218 world, class_243 origin, class_243 direction) {
        // Two perpendicular axes used to scatter the burst around the direction
        class_243 perpRight = direction.method_1036(new class_243(0.0, 1.0, 0.0)).method_1029();
        // The two axes come from method_1036 calls on direction and are passed through
        // method_1029. Both are reused by both loops below to offset each particle's velocity
        // sideways and vertically relative to direction.
        class_243 perpUp = direction.method_1036(perpRight).method_1029();

        // Forty particles in a tight cone. Each velocity is direction plus the two axis offsets,
        // passed through method_1029, then scaled by speed, so speed alone sets how fast a
        // particle travels.
        for (int i = 0; i < 40; i++) {
            // (draw - 0.5) * 0.8 centers the sideways offset on zero; a draw of 0.75 gives 0.2
            // along perpRight.
            double spread = (world.field_9229.method_43058() - 0.5) * 0.8;
            double spreadUp = (world.field_9229.method_43058() - 0.5) * 0.8;
            // Speed is 0.3 plus up to 0.4 from the draw; a draw of 0.5 gives 0.5.
            double speed = 0.3 + world.field_9229.method_43058() * 0.4;

            class_243 vel = direction
                    .method_1019(perpRight.method_1021(spread))
                    .method_1019(perpUp.method_1021(spreadUp))
                    .method_1029()
                    .method_1021(speed);

            // Count is 0 here, and vel goes into the three slots that hold spread values in the
            // calls with a positive count.
            world.method_14199(class_2398.field_23114,
                    origin.field_1352, origin.field_1351, origin.field_1350, 0,
                    vel.field_1352, vel.field_1351, vel.field_1350, 1.0);
        }

        // Second, wider burst drifting slightly upward
        for (int i = 0; i < 20; i++) {
            // The 1.2 factor gives a wider cone than the first loop's 0.8. A draw of 0.75 gives an
            // offset of 0.3.
            double spread = (world.field_9229.method_43058() - 0.5) * 1.2;
            double spreadUp = (world.field_9229.method_43058() - 0.5) * 1.2;
            // This loop is slower, 0.2 to 0.5 against 0.3 to 0.7 in the first loop.
            double speed = 0.2 + world.field_9229.method_43058() * 0.3;

            class_243 vel = direction
                    .method_1019(perpRight.method_1021(spread))
                    .method_1019(perpUp.method_1021(spreadUp))
                    .method_1029()
                    .method_1021(speed);

            // The extra 0.05 on the vertical component is added after scaling, so every particle
            // in this loop gets the same upward bias regardless of its speed.
            world.method_14199(class_2398.field_11249,
                    origin.field_1352, origin.field_1351, origin.field_1350, 0,
                    vel.field_1352, vel.field_1351 + 0.05, vel.field_1350, 1.0);
        }

        // Sounds at origin
        world.method_43128(null, origin.field_1352, origin.field_1351, origin.field_1350,
                class_3417.field_14688, class_3419.field_15248,
                0.6f, 0.8f);

        // The sound passes field_22459 through comp_349 rather than the field itself, which
        // differs from the first sound call. spawnSoulFlight, spawnSoulRiftRecovered,
        // spawnSoulShieldActivate, spawnSoulMendRitualTick and spawnSoulMendComplete use the same
        // comp_349 form.
        world.method_43128(null, origin.field_1352, origin.field_1351, origin.field_1350,
                class_3417.field_22459.comp_349(), class_3419.field_15248,
                0.3f, 1.4f);
    }

    /**
     * Spawn hit impact particles at a target position.
     */
    public static void spawnHitFlash(class_3218 world, class_243 pos) {
        // Both calls raise the point by 1.0 above pos and use a positive count with small spreads,
        // so the flash clusters above the given position.
        world.method_14199(class_2398.field_22246,
                pos.field_1352, pos.field_1351 + 1.0, pos.field_1350, 8,
                0.3, 0.4, 0.3, 0.05);

        // Fewer field_11249 particles with a tighter spread and a larger last argument (0.1
        // against 0.05).
        world.method_14199(class_2398.field_11249,
                pos.field_1352, pos.field_1351 + 1.0, pos.field_1350, 5,
                0.2, 0.2, 0.2, 0.1);
    }

    /**
     * Spawn the windup effect for the Circle of Death ability.
     * 
     * @param world The server world
     * @param center The center point of the AOE
     * @param tickProgress Progress through windup (0 = start, 20 = fully shrunk)
     */
    public static void spawnCircleWindup(class_3218 world, class_243 center, int tickProgress) {
        // Shrinking, rotating ring of warning particles
        double radius = 8.0 * (1.0 - tickProgress / 20.0) + 0.5;
        // Radius from the formula above falls linearly: tick 0 gives 8.5, tick 10 gives 4.5, tick
        // 20 gives 0.5. The +0.5 keeps the ring from collapsing to a point at tick 20. Ticks
        // beyond 20 would make the bracket negative.
        int count = 24;
        
        for (int i = 0; i < count; i++) {
            // The ring's points are evenly spaced at 15 degrees (2π/24). The tickProgress * 0.3
            // term rotates the whole ring by 0.3 rad per tick, so the ring turns while it shrinks.
            double angle = 2 * Math.PI / count * i + tickProgress * 0.3;
            double x = center.field_1352 + radius * Math.cos(angle);
            double z = center.field_1350 + radius * Math.sin(angle);
            
            // Each point lifts at 0.03 in its y slot and sits 0.1 above center.
            world.method_14199(class_2398.field_22246,
                    x, center.field_1351 + 0.1, z, 1, 0.0, 0.03, 0.0, 0.0);
        }
        
        // Particles from the center every 5 ticks
        if (tickProgress % 5 == 0) {
            // This fires on ticks 0, 5, 10, 15 and 20, assuming the caller passes every tick.
            world.method_14199(class_2398.field_23114,
                    center.field_1352, center.field_1351, center.field_1350, 4,
                    0.2, 0.1, 0.2, 0.05);
        }
    }

    /**
     * Spawn the explosion effect when Circle of Death executes.
     */
    public static void spawnCircleExplosion(class_3218 world, class_243 center) {
        // Large outward burst
        for (int i = 0; i < 80; i++) {
            // The angle is uniform over the full circle. The horizontal components are cos/sin
            // times speed, so horizontal speed ranges from 0.2 to 0.7. Vertical speed comes
            // separately from elevation, between -0.3 and 0.3.
            double angle = world.field_9229.method_43058() * 2 * Math.PI;
            double elevation = (world.field_9229.method_43058() - 0.5) * 0.6;
            double speed = 0.2 + world.field_9229.method_43058() * 0.5;

            world.method_14199(class_2398.field_23114,
                    center.field_1352, center.field_1351 + 0.5, center.field_1350, 1,
                    Math.cos(angle) * speed, elevation, Math.sin(angle) * speed, 0.0);
        }

        // Scattered rising particles around the center
        for (int i = 0; i < 30; i++) {
            // Points are scattered in a 2x2 square horizontally and from 0 to 2 above center. Each
            // point rises at 0.05.
            double dx = (world.field_9229.method_43058() - 0.5) * 2;
            double dy = world.field_9229.method_43058() * 2;
            double dz = (world.field_9229.method_43058() - 0.5) * 2;

            world.method_14199(class_2398.field_22246,
                    center.field_1352 + dx, center.field_1351 + dy, center.field_1350 + dz, 1,
                    0.0, 0.05, 0.0, 0.0);
        }

        // Explosion sounds
        world.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                class_3417.field_14792, class_3419.field_15248, 0.4f, 1.0f);
        // The second sound follows the first in the same call, so both start on the same tick.
        world.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                class_3417.field_28082, class_3419.field_15248,
                0.5f, 0.7f);
    }

    /**
     * Spawn ritual activation particles.
     * @param world The server world
     * @param center The ritual center point
     * @param tickProgress Progress through the ritual in ticks
     */
    public static void spawnRitualTick(class_3218 world, class_243 center, int tickProgress) {
        // The three branches pick a phase purely from tickProgress: below 15 a growing ring, 15 to
        // 24 a pillar, 25 and above an inward pull. The method keeps no state, so the caller's
        // counter alone drives the sequence.
        if (tickProgress < 15) {
            // Phase 1: growing ring (ticks 0-14)
            double radius = 2.0 * (tickProgress / 15.0);
            // Radius from the line above is 0 at tick 0, so all 20 ring points start at the
            // center. Tick 7 gives about 0.93 and tick 14 about 1.87; the ring never quite reaches
            // 2.0 inside this phase.
            int points = 20;
            
            for (int i = 0; i < points; i++) {
                // The ring does not rotate, unlike the one in spawnCircleWindup; its points stay
                // 18 degrees apart.
                double angle = 2 * Math.PI / points * i;
                double x = center.field_1352 + radius * Math.cos(angle);
                double z = center.field_1350 + radius * Math.sin(angle);
                
                world.method_14199(class_2398.field_22246,
                        x, center.field_1351 + 0.1, z, 1, 0.0, 0.02, 0.0, 0.0);
            }
            
            // Particles drifting inward
            for (int i = 0; i < 3; i++) {
                double angle = world.field_9229.method_43058() * 2 * Math.PI;
                // r falls between half and all of the current radius. At tick 0 r is 0, so these
                // particles spawn at the center.
                double r = radius * (0.5 + world.field_9229.method_43058() * 0.5);
                
                // The horizontal velocity is the negated radial direction times 0.02, so each
                // particle moves toward the center.
                world.method_14199(class_2398.field_23114,
                        center.field_1352 + r * Math.cos(angle), center.field_1351,
                        center.field_1350 + r * Math.sin(angle), 1,
                        -Math.cos(angle) * 0.02, 0.02, -Math.sin(angle) * 0.02, 0.0);
            }
        } else if (tickProgress < 25) {
            // Phase 2: Vertical pillar (ticks 15-24)
            int phase = tickProgress - 15;
            // The pillar climbs 0.15 per tick, from 0 at tick 15 to 1.35 at tick 24. The spiral
            // angle advances 0.8 rad per tick, roughly 7.2 rad (just over one turn) across the ten
            // ticks.
            double height = phase * 0.15;
            double angle = phase * 0.8;
            
            // Spiral pillar up
            double r = 0.4 + world.field_9229.method_43058() * 0.3;
            // One random radius per call, 0.4 to 0.7, gives a jittered spiral instead of a clean
            // helix.
            world.method_14199(class_2398.field_22246,
                    center.field_1352 + r * Math.cos(angle), center.field_1351 + height,
                    center.field_1350 + r * Math.sin(angle), 2, 0.05, 0.1, 0.05, 0.0);
            
            // Particles rising from the center
            world.method_14199(class_2398.field_23114,
                    center.field_1352, center.field_1351 + height * 0.5, center.field_1350,
                    2, 0.1, 0.05, 0.1, 0.0);
            
            // The equality test means the sound plays once, in the middle of the pillar phase,
            // only if the caller passes tick 20 exactly.
            if (tickProgress == 20) {
                world.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                        class_3417.field_15163, class_3419.field_15248,
                        0.4f, 0.6f);
            }
        } else {
            // Phase 3: ring pulling inward (ticks 25 onward)
            int phase = tickProgress - 25;
            
            // Fifteen particles per tick spawn on a band 1.5 to 2.0 from center. They use a random
            // height of 0 to 1 and move inward at 0.15, far faster than the 0.02 drift of phase 1.
            for (int i = 0; i < 15; i++) {
                double angle = world.field_9229.method_43058() * 2 * Math.PI;
                double r = 1.5 + world.field_9229.method_43058() * 0.5;
                
                world.method_14199(class_2398.field_23114,
                        center.field_1352 + r * Math.cos(angle),
                        center.field_1351 + world.field_9229.method_43058(),
                        center.field_1350 + r * Math.sin(angle), 1,
                        -Math.cos(angle) * 0.15, 0.02, -Math.sin(angle) * 0.15, 0.0);
            }
            
            // phase 4 means tickProgress 29. Like the tick 20 sound, it plays once only if that
            // exact value is passed. Later ticks keep the particles running without sound.
            if (phase == 4) {
                // Activation sound
                world.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                        class_3417.field_14792, class_3419.field_15248,
                        0.3f, 1.2f);
            }
        }
    }

    /**
     * Spawn summon burst particles.
     * @param world The server world
     * @param center The ritual center point
     */
    public static void spawnSummonBurst(class_3218 world, class_243 center) {
        // Upward outward burst
        for (int i = 0; i < 60; i++) {
            // The velocity is angle-based horizontally, with horizontal speed 0.1 to 0.4 and
            // vertical speed 0.1 to 0.5, all from the same point 0.5 above center.
            double angle = world.field_9229.method_43058() * 2 * Math.PI;
            double speed = 0.1 + world.field_9229.method_43058() * 0.3;
            double vertical = 0.1 + world.field_9229.method_43058() * 0.4;
            
            world.method_14199(class_2398.field_23114,
                    center.field_1352, center.field_1351 + 0.5, center.field_1350, 1,
                    Math.cos(angle) * speed, vertical, Math.sin(angle) * speed, 0.0);
        }
        
        // Rising particles around the center
        for (int i = 0; i < 20; i++) {
            // Positions are spread within ±0.5 horizontally and 0 to 2 vertically around center.
            // Each particle rises at 0.08.
            world.method_14199(class_2398.field_22246,
                    center.field_1352 + (world.field_9229.method_43058() - 0.5),
                    center.field_1351 + world.field_9229.method_43058() * 2,
                    center.field_1350 + (world.field_9229.method_43058() - 0.5),
                    1, 0.0, 0.08, 0.0, 0.0);
        }
    }

    /**
     * Spawn despawn particles.
     * @param world The server world
     * @param center The ritual center point
     */
    public static void spawnDespawnSmoke(class_3218 world, class_243 center) {
        // Rising particles
        for (int i = 0; i < 30; i++) {
            // This uses the same scatter box as spawnSummonBurst's rising loop, with a slightly
            // faster rise of 0.1.
            world.method_14199(class_2398.field_23114,
                    center.field_1352 + (world.field_9229.method_43058() - 0.5),
                    center.field_1351 + world.field_9229.method_43058() * 2,
                    center.field_1350 + (world.field_9229.method_43058() - 0.5),
                    1, 0.0, 0.1, 0.0, 0.0);
        }
        
        // Dissipation sound
        world.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                class_3417.field_15136, class_3419.field_15254,
                0.3f, 1.5f);
    }

    /**
     * Spawn soul wisps flying from one position toward another.
     * @param world The server world
     * @param from Origin position
     * @param to Target position
     */
    public static void spawnSoulFlight(class_3218 world, class_243 from, class_243 to) {
        // dir points from from to to. Its length, from method_1033, drives both the early exit and
        // the speed.
        class_243 dir = to.method_1020(from);
        double distance = dir.method_1033();
        // The method returns before method_1029 so near-coincident endpoints are not normalized,
        // and no particles or sound are produced for them.
        if (distance < 0.01) return;
        class_243 unit = dir.method_1029();
        // Speed is distance / 14, clamped to 0.25 to 0.9. For example, distance 7 gives 0.5,
        // distance 2 gives 0.14 raised to 0.25, and distance 20 gives 1.43 capped at 0.9.
        double speed = Math.max(0.25, Math.min(distance / 14.0, 0.9));

        // Main particles with slight per-particle scatter for a streaking effect
        for (int i = 0; i < 6; i++) {
            // Spawn near the origin with slight spread
            double ox = (world.field_9229.method_43058() - 0.5) * 0.35;
            // The spawn offset is ±0.175 horizontally and 0 to 0.5 up from from. The j values
            // jitter the direction so each particle's path differs slightly.
            double oy = world.field_9229.method_43058() * 0.5;
            double oz = (world.field_9229.method_43058() - 0.5) * 0.35;
            double jx = (world.field_9229.method_43058() - 0.5) * 0.12;
            double jy = (world.field_9229.method_43058() - 0.5) * 0.08;
            double jz = (world.field_9229.method_43058() - 0.5) * 0.12;
            // Count 0 with the unit direction plus jitter in the spread slots and speed as the
            // last argument. This differs from spawnNecroticBurst, which bakes the speed into the
            // vector.
            world.method_14199(class_2398.field_22246,
                    from.field_1352 + ox, from.field_1351 + oy, from.field_1350 + oz, 0,
                    unit.field_1352 + jx, unit.field_1351 + jy, unit.field_1350 + jz, speed);
        }

        // Slower trail that lags slightly behind
        for (int i = 0; i < 4; i++) {
            // The trail spawns 0.6 above from with no positional scatter. It has wider sideways
            // jitter (±0.09) and no vertical jitter, and moves at 65% of the main speed, so it
            // lags behind.
            double jx = (world.field_9229.method_43058() - 0.5) * 0.18;
            double jz = (world.field_9229.method_43058() - 0.5) * 0.18;
            world.method_14199(class_2398.field_23114,
                    from.field_1352, from.field_1351 + 0.6, from.field_1350, 0,
                    unit.field_1352 + jx, unit.field_1351, unit.field_1350 + jz, speed * 0.65);
        }

        // Absorption burst at the target position
        world.method_14199(class_2398.field_22246,
                to.field_1352, to.field_1351 + 1.0, to.field_1350, 6, 0.15, 0.25, 0.15, 0.03);
        // The second cluster sits 0.2 higher than the first and uses a smaller spread, layering
        // two particle types at the target.
        world.method_14199(class_2398.field_23114,
                to.field_1352, to.field_1351 + 1.2, to.field_1350, 4, 0.1, 0.1, 0.1, 0.02);

        // Soft absorb sound
        world.method_43128(null, to.field_1352, to.field_1351, to.field_1350,
                class_3417.field_22459.comp_349(), class_3419.field_15248,
                0.3f, 1.6f);
    }

    /**
     * Spawn a narrowing spiral of wisps rising from a position.
     * @param world The server world
     * @param center Spiral base position
     */
    public static void spawnSoulRiftRecovered(class_3218 world, class_243 center) {
        // Spiral of wisps rising and narrowing
        for (int i = 0; i < 60; i++) {
            // t runs from 0 to 59/60 and never reaches 1, so the top point stays about 0.025 from
            // the axis rather than at zero.
            double t = i / 60.0;
            // 6π over t in 0 to 1 gives three full turns. The radius shrinks from 1.5 and the
            // height climbs to about 2.46, so the spiral narrows as it rises.
            double angle = t * 6.0 * Math.PI;
            double r = 1.5 * (1.0 - t);
            world.method_14199(class_2398.field_22246,
                    center.field_1352 + Math.cos(angle) * r,
                    center.field_1351 + t * 2.5,
                    center.field_1350 + Math.sin(angle) * r,
                    0, 0.0, 0.04, 0.0, 0.0);
        }

        // Recovery sounds
        world.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                class_3417.field_14709, class_3419.field_15248, 0.5f, 0.7f);
        // Both sounds play from the spiral's base position, not its top.
        world.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                class_3417.field_22459.comp_349(), class_3419.field_15248, 0.4f, 1.2f);
    }

    /**
     * Spawn a faint pulsing aura at a position.
     */
    public static void spawnAuraPulse(class_3218 world, class_243 pos) {
        // This is a single small call with count 2 and low spread, meant for repeated use; it only
        // differs by the 0.1 lift above pos.
        world.method_14199(class_2398.field_23114,
                pos.field_1352, pos.field_1351 + 0.1, pos.field_1350, 2,
                0.3, 0.1, 0.3, 0.01);
    }

    /**
     * Soul orbit shown around the necromancer while souls are accumulated.
     * Renders one particle per soul in a spinning ring; extra bursts when the shield is ready (5 souls).
     */
    public static void spawnSoulOrbitFrame(class_3218 world, class_243 center, int soulCount, long worldTime) {
        // Zero or negative counts return early. This also keeps the 2π / soulCount term below from
        // dividing by zero.
        if (soulCount <= 0) {
            return;
        }

        // At 5 or more souls, every orbit particle switches type and the periodic outer ring below
        // becomes possible.
        boolean shieldReady = soulCount >= 5;
        double orbitRadius = 1.8;
        // The ring turns 0.045 rad per unit of worldTime, one full revolution in about 140 units.
        // It depends only on worldTime, so consecutive frames line up without stored state.
        double baseAngle = worldTime * 0.045;

        for (int i = 0; i < soulCount; i++) {
            // Souls are spaced evenly. With 3 souls they sit 120 degrees apart, and with 5 they
            // sit 72 degrees apart.
            double angle = baseAngle + (2 * Math.PI / soulCount) * i;
            // Bob height is ±0.15. Adding i shifts each soul's phase by 1 rad, so neighbors do not
            // rise in unison.
            double bob = Math.sin(worldTime * 0.12 + i) * 0.15;
            double x = center.field_1352 + orbitRadius * Math.cos(angle);
            double z = center.field_1350 + orbitRadius * Math.sin(angle);
            double y = center.field_1351 + 0.35 + bob;

            world.method_14199(shieldReady ? class_2398.field_22246 : class_2398.field_23114,
                    x, y, z, 1, 0.01, 0.01, 0.01, 0.0);
        }

        // This fires when worldTime is a multiple of 20. That happens only if the caller passes
        // such values, for example by calling every unit of time.
        if (shieldReady && worldTime % 20 == 0) {
            for (int i = 0; i < 6; i++) {
                // Six points at 60 degree steps on a ring 0.5 wider than the orbit. The 0.4 factor
                // makes this outer ring rotate slower than the souls.
                double angle = baseAngle * 0.4 + (Math.PI / 3) * i;
                double x = center.field_1352 + (orbitRadius + 0.5) * Math.cos(angle);
                double z = center.field_1350 + (orbitRadius + 0.5) * Math.sin(angle);
                world.method_14199(class_2398.field_22246,
                        x, center.field_1351 + 0.2, z, 0, 0.0, 0.01, 0.0, 0.0);
            }
        }
    }

    /**
     * One-shot effect when the Soul Shield activates.
     */
    public static void spawnSoulShieldActivate(class_3218 world, class_243 center) {
        // Five beams fanning out — one per shield charge
        for (int beam = 0; beam < 5; beam++) {
            // Five beams 72 degrees apart, matching the five charges noted above. Scatter on each
            // particle widens every beam slightly.
            double baseAngle = (2 * Math.PI / 5) * beam;
            for (int j = 0; j < 22; j++) {
                double scatter = (world.field_9229.method_43058() - 0.5) * 0.12;
                // Speed and lift grow with j, so one beam's particles spread along its length. For
                // j = 0 the speed is 0.12 with lift 0.04; for j = 21 the speed is 1.065 with lift
                // 0.208.
                double speed   = 0.12 + j * 0.045;
                double vy      = 0.04 + j * 0.008;
                world.method_14199(class_2398.field_22246,
                        center.field_1352, center.field_1351 + 1.0, center.field_1350, 1,
                        Math.cos(baseAngle + scatter) * speed, vy,
                        Math.sin(baseAngle + scatter) * speed, 0.0);
            }
            // Secondary particles along each beam
            for (int j = 0; j < 14; j++) {
                double scatter = (world.field_9229.method_43058() - 0.5) * 0.18;
                // The secondary layer is slower: speed runs from 0.08 at j = 0 to 0.6 at j = 13.
                // It starts 0.1 lower than the main beam.
                double speed   = 0.08 + j * 0.040;
                world.method_14199(class_2398.field_23114,
                        center.field_1352, center.field_1351 + 0.9, center.field_1350, 1,
                        Math.cos(baseAngle + scatter) * speed,
                        0.05 + world.field_9229.method_43058() * 0.10,
                        Math.sin(baseAngle + scatter) * speed, 0.0);
            }
        }
        // Dome burst
        for (int i = 0; i < 50; i++) {
            // Dome particles have low horizontal speed (0.04 to 0.18) but strong lift (0.08 to
            // 0.36), so they rise more than they spread.
            double angle = world.field_9229.method_43058() * 2 * Math.PI;
            double speed = 0.04 + world.field_9229.method_43058() * 0.14;
            world.method_14199(class_2398.field_22246,
                    center.field_1352, center.field_1351 + 0.6, center.field_1350, 1,
                    Math.cos(angle) * speed, 0.08 + world.field_9229.method_43058() * 0.28,
                    Math.sin(angle) * speed, 0.0);
        }
        // Ground burst
        for (int i = 0; i < 20; i++) {
            // The ground burst spawns within ±0.2 of center at ground height and moves straight up
            // at 0.2 to 0.5.
            world.method_14199(class_2398.field_23114,
                    center.field_1352 + (world.field_9229.method_43058() - 0.5) * 0.4, center.field_1351,
                    center.field_1350 + (world.field_9229.method_43058() - 0.5) * 0.4, 1,
                    0.0, 0.2 + world.field_9229.method_43058() * 0.3, 0.0, 0.0);
        }
        // Layered sounds
        world.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                class_3417.field_14792, class_3419.field_15248, 1.0f, 0.55f);
        // Three sounds at one point; the first two use 1.0 for the first float, against 0.35 for
        // the third.
        world.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                class_3417.field_22459.comp_349(), class_3419.field_15248, 1.0f, 1.1f);
        // This uses field_14865, the same sound that ends spawnSoulRift.
        world.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                class_3417.field_14865, class_3419.field_15248, 0.35f, 0.55f);
    }

    /**
     * Soul Rift burst: a wide outward scatter, a rising burst, three spiral columns
     * and a flat ring of spokes, with layered sounds.
     */
    public static void spawnSoulRift(class_3218 world, class_243 center) {
        // Wide outward burst in 3D
        for (int i = 0; i < 120; i++) {
            // Elevation spans ±0.6, scaled by half the speed. Horizontal components use 0.7 of the
            // 0.3 to 1.1 speed, so the burst is wider than it is tall.
            double angle     = world.field_9229.method_43058() * 2 * Math.PI;
            double elevation = (world.field_9229.method_43058() - 0.5) * 1.2;
            double speed     = 0.3 + world.field_9229.method_43058() * 0.8;
            world.method_14199(class_2398.field_23114,
                    center.field_1352, center.field_1351 + 1.0, center.field_1350, 1,
                    Math.cos(angle) * speed * 0.7,
                    elevation * speed * 0.5,
                    Math.sin(angle) * speed * 0.7, 0.0);
        }
        // Dense rising burst
        for (int i = 0; i < 60; i++) {
            // This burst spawns in a ±0.25 box 0.8 up, with horizontal speed halved and a separate
            // lift of 0.1 to 0.5.
            double angle = world.field_9229.method_43058() * 2 * Math.PI;
            double speed = 0.2 + world.field_9229.method_43058() * 0.6;
            world.method_14199(class_2398.field_11249,
                    center.field_1352 + (world.field_9229.method_43058() - 0.5) * 0.5,
                    center.field_1351 + 0.8,
                    center.field_1350 + (world.field_9229.method_43058() - 0.5) * 0.5, 1,
                    Math.cos(angle) * speed * 0.5,
                    0.1 + world.field_9229.method_43058() * 0.4,
                    Math.sin(angle) * speed * 0.5, 0.0);
        }
        // Three widening spiral columns rising from the center
        for (int spiral = 0; spiral < 3; spiral++) {
            // Three columns start 120 degrees apart.
            double spiralAngle = (2 * Math.PI / 3) * spiral;
            for (int step = 0; step < 25; step++) {
                // With step / 25, t stops at 0.96. So each column ends at radius 1.74, height 2.4,
                // and almost two full turns (4π * 0.96).
                double t      = step / 25.0;
                double radius = 0.3 + t * 1.5;
                double angle  = spiralAngle + t * 4.0 * Math.PI;
                world.method_14199(class_2398.field_22246,
                        center.field_1352 + Math.cos(angle) * radius,
                        center.field_1351 + t * 2.5,
                        center.field_1350 + Math.sin(angle) * radius, 1,
                        0.0, 0.08, 0.0, 0.0);
            }
        }
        // Spokes radiating flat at ground level
        for (int i = 0; i < 40; i++) {
            // π/20 steps give 9 degrees, and 40 of them close the full circle. The spokes are
            // evenly spaced while only their speed is random.
            double angle = (Math.PI / 20) * i;
            double speed = 0.15 + world.field_9229.method_43058() * 0.10;
            world.method_14199(class_2398.field_23114,
                    center.field_1352, center.field_1351 + 0.1, center.field_1350, 1,
                    Math.cos(angle) * speed, 0.02, Math.sin(angle) * speed, 0.0);
        }
        // Layered sounds at three pitches
        world.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                class_3417.field_15136, class_3419.field_15248, 0.8f, 0.7f);
        // These are three sounds from one point: field_15136, field_38060 and field_14865.
        world.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                class_3417.field_38060, class_3419.field_15248, 0.6f, 0.9f);
        world.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                class_3417.field_14865, class_3419.field_15248, 0.4f, 0.6f);
    }

    /**
     * Soul Mend ritual particle tick.
     * Draws a pentagram around the center that progressively ignites, then its outer
     * pentagon, then an expanding glowing circle.
     *
     * @param world    server world
     * @param center   base position of the ritual
     * @param tick     current ritual tick (0 = first tick)
     * @param maxTick  expected total ticks, used for normalization
     */
    public static void spawnSoulMendRitualTick(class_3218 world, class_243 center, int tick, int maxTick) {
        // Progress is the fraction of the ritual done and decides which phases draw. The double
        // cast keeps the division from being integer division. For example, tick 44 of 80 gives
        // 0.55.
        double progress = (double) tick / maxTick;
        // wt is the world's current method_8510 value. It times the alternation, tip sparkles and
        // periodic sound independently of tick.
        long wt = world.method_8510();

        // Pentagram geometry — 5 star tips
        double radius = 2.5;
        // An angle of -π/2 makes the first tip lie along the negative z side of center.
        // spawnSoulMendComplete repeats this radius and base angle, so the two must stay in sync
        // for its burst to land on these tips.
        double baseAngle = -Math.PI / 2; // start at top

        class_243[] pts = new class_243[5];
        // Tips sit every 72 degrees, 0.05 above center.
        for (int i = 0; i < 5; i++) {
            double angle = baseAngle + i * (2 * Math.PI / 5);
            pts[i] = new class_243(center.field_1352 + radius * Math.cos(angle), center.field_1351 + 0.05,
                    center.field_1350 + radius * Math.sin(angle));
        }

        // Pentagram line order: 0→2→4→1→3→0
        int[][] starLines = {{0,2},{2,4},{4,1},{1,3},{3,0}};

        // Phase 1: star lines ignite sequentially (0 → 55% of maxTick)
        double starPhase = Math.min(progress / 0.55, 1.0);
        for (int li = 0; li < 5; li++) {
            double lineProgress = Math.max(0, Math.min(1.0, starPhase * 5 - li));
            // Later lines always have lower progress than earlier ones, so the first empty line
            // means all the rest are empty. That makes the break equivalent to skipping them.
            if (lineProgress <= 0) break;
            class_243 start = pts[starLines[li][0]];
            class_243 end   = pts[starLines[li][1]];
            int pCount = (int)(22 * lineProgress);
            for (int p = 0; p < pCount; p++) {
                // Points step at p / 22, so a full line stops one step short of its end tip. That
                // tip is drawn as the start of the next line instead.
                class_243 pos = start.method_1019(end.method_1020(start).method_1021(p / 22.0));
                // Alternate two particle types along the line
                if ((wt + p) % 2 == 0)
                    world.method_14199(class_2398.field_22246, pos.field_1352, pos.field_1351, pos.field_1350, 0, 0.0, 0.02, 0.0, 0.0);
                else
                    world.method_14199(class_2398.field_23114, pos.field_1352, pos.field_1351, pos.field_1350, 0, 0.0, 0.01, 0.0, 0.0);
            }
        }

        // Phase 2: outer pentagon edges (after 55%)
        if (progress > 0.55) {
            // The pentagon edges fill over progress 0.55 to 0.80, one edge per fifth of that span,
            // using the same clamp-and-break scheme as the star lines. Edge i joins tip i to tip i
            // + 1, with % 5 wrapping the last edge back to tip 0.
            double ringPhase = Math.min((progress - 0.55) / 0.25, 1.0);
            for (int i = 0; i < 5; i++) {
                double edgeProgress = Math.max(0, Math.min(1.0, ringPhase * 5 - i));
                if (edgeProgress <= 0) break;
                class_243 start = pts[i];
                class_243 end   = pts[(i + 1) % 5];
                int pCount = (int)(18 * edgeProgress);
                for (int p = 0; p < pCount; p++) {
                    class_243 pos = start.method_1019(end.method_1020(start).method_1021(p / 18.0));
                    world.method_14199(class_2398.field_22246, pos.field_1352, pos.field_1351, pos.field_1350, 0, 0.0, 0.015, 0.0, 0.0);
                }
            }
        }

        // Phase 3: glowing circle expanding from the center (last 20%)
        if (progress > 0.80) {
            // glowPhase goes from 0 at progress 0.80 to 1 at progress 1.0. The circle grows from
            // the center to radius 2.5, reaching the tips, and its particles lift faster as it
            // grows (0.03 to 0.08).
            double glowPhase = (progress - 0.80) / 0.20;
            double circleRadius = glowPhase * radius;
            int pointCount = 40;
            for (int i = 0; i < pointCount; i++) {
                double a = 2 * Math.PI / pointCount * i;
                world.method_14199(class_2398.field_22246,
                        center.field_1352 + Math.cos(a) * circleRadius, center.field_1351 + 0.05,
                        center.field_1350 + Math.sin(a) * circleRadius, 0, 0.0, 0.03 + glowPhase * 0.05, 0.0, 0.0);
            }
            // Particles from each star tip toward the center
            if (wt % 4 == 0) {
                for (int i = 0; i < 5; i++) {
                    // Each tip's direction toward center is passed through method_1029. The
                    // horizontal push is scaled by glowPhase, so it is zero when the glow starts
                    // and strongest at the end.
                    class_243 dir = center.method_1020(pts[i]).method_1029();
                    world.method_14199(class_2398.field_22246,
                            pts[i].field_1352, pts[i].field_1351, pts[i].field_1350, 0,
                            dir.field_1352 * 0.12 * glowPhase, 0.04,
                            dir.field_1350 * 0.12 * glowPhase, 0.0);
                }
            }
        }

        // Steady soft sparkles at star tips (always, low intensity)
        for (int i = 0; i < 5; i++) {
            // Tips 0 and 4 both match wt % 4 == 0, so they sparkle together. Tips 1, 2 and 3 each
            // get their own residue, so every tip sparkles once per four time units.
            if (wt % 4 == i % 4)
                world.method_14199(class_2398.field_22246, pts[i].field_1352, pts[i].field_1351, pts[i].field_1350,
                        1, 0.04, 0.12, 0.04, 0.02);
        }

        // Ignition sound on the first tick
        if (tick == 0) {
            // This plays only when the caller passes tick 0.
            world.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                    class_3417.field_15163, class_3419.field_15248, 0.4f, 0.5f);
        }
        // Periodic sound during the second half, rising in pitch
        if (progress > 0.5 && wt % 80 == 0) {
            // The pitch rises with progress, for example 1.3 at progress 0.6 and 1.5 at progress
            // 1.0. It sounds at most once per 80 units of wt.
            world.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                    class_3417.field_22459.comp_349(), class_3419.field_15248, 0.3f, 1.0f + (float) progress * 0.5f);
        }
    }

    /**
     * Soul Mend completion burst.
     */
    public static void spawnSoulMendComplete(class_3218 world, class_243 center) {
        // These must match the radius and base angle in spawnSoulMendRitualTick so the bursts
        // start at the pentagram tips drawn there.
        double radius = 2.5;
        double baseAngle = -Math.PI / 2;
        // Burst from all 5 star tips
        for (int i = 0; i < 5; i++) {
            double angle = baseAngle + i * (2 * Math.PI / 5);
            double tx = center.field_1352 + radius * Math.cos(angle);
            double tz = center.field_1350 + radius * Math.sin(angle);
            // Each tip emits 20 particles in random horizontal directions at speed 0.08 to 0.26,
            // with lift 0.08 to 0.28. The calls use count 0 with 1.0 as the last argument, the
            // same form as spawnNecroticBurst.
            for (int j = 0; j < 20; j++) {
                double a2 = world.field_9229.method_43058() * 2 * Math.PI;
                double sp  = 0.08 + world.field_9229.method_43058() * 0.18;
                world.method_14199(class_2398.field_22246, tx, center.field_1351 + 0.1, tz, 0,
                        Math.cos(a2) * sp, 0.08 + world.field_9229.method_43058() * 0.20, Math.sin(a2) * sp, 1.0);
            }
        }
        // Upward burst from the center
        for (int i = 0; i < 80; i++) {
            // The center burst has horizontal speed 0.05 to 0.4 and lift 0.1 to 0.5, spawning 0.5
            // above center.
            double a = world.field_9229.method_43058() * 2 * Math.PI;
            double s = 0.05 + world.field_9229.method_43058() * 0.35;
            world.method_14199(class_2398.field_23114, center.field_1352, center.field_1351 + 0.5, center.field_1350, 0,
                    Math.cos(a) * s, 0.10 + world.field_9229.method_43058() * 0.40, Math.sin(a) * s, 1.0);
        }
        // Fast rising particles from the center
        for (int i = 0; i < 30; i++) {
            // Thirty fast risers spawn within ±0.25 of center at ground height, with lift 0.25 to
            // 0.55 and no horizontal motion.
            world.method_14199(class_2398.field_22246,
                    center.field_1352 + (world.field_9229.method_43058() - 0.5) * 0.5, center.field_1351,
                    center.field_1350 + (world.field_9229.method_43058() - 0.5) * 0.5, 0,
                    0.0, 0.25 + world.field_9229.method_43058() * 0.30, 0.0, 1.0);
        }
        // Three sounds at center; the last repeats field_22459 through comp_349 as the other soul
        // effects do.
        world.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                class_3417.field_14792, class_3419.field_15248, 0.5f, 1.3f);
        world.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                class_3417.field_14709, class_3419.field_15248, 0.6f, 0.8f);
        world.method_43128(null, center.field_1352, center.field_1351, center.field_1350,
                class_3417.field_22459.comp_349(), class_3419.field_15248, 0.5f, 1.4f);
    }
}
