/*
 * Runs an instant cone attack. After checks for cooldown, server player, origin and server world,
 * it spends SOUL_COST souls and draws the burst particles. Every entity ConeUtil returns then
 * takes DAMAGE and two status effects, and the cooldown starts only after the whole burst has
 * resolved. Nothing is queued or kept between uses except the key and HUD settings.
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

import java.util.List;

import quadanix.necromancer.state.NecromancerState;
import quadanix.necromancer.util.ConeUtil;
import quadanix.necromancer.util.NecromancerUtil;
import quadanix.necromancer.util.ParticleUtil;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class NecroticBurstPower extends CooldownPower implements Active {

    public static final class_2960 ID = new class_2960("necromancer", "necrotic_burst");

    private static final float DAMAGE = 6f;
    private static final double CONE_LEN = 15.0;
    private static final double HALF_ANGLE = 30.0;
    private static final int EFFECT_DUR = 80;
    private static final int SOUL_COST = 2;

    /**
     * Starts as a fresh key but is always replaced in the constructor by the configured one.
     */
    private Active.Key key = new Active.Key();
    private final HudRender hudRender;

    public NecroticBurstPower(PowerType<?> type, class_1309 entity,
                              int cooldown, Active.Key key, HudRender hudRender) {
        super(type, entity, cooldown, hudRender);
        this.key       = key;
        this.hudRender = hudRender;
    }

    public Active.Key getKey() { return key; }
    public void setKey(Active.Key key) { this.key = key; }

    @Override
    public void onUse() {
        // Souls are consumed only after all four guards pass. A refused use, including a failed
        // soul payment, leaves the cooldown untouched.
        if (!canUse()) return;
        if (!(entity instanceof class_3222 player)) return;
        if (!NecromancerUtil.hasNecromancerOrigin(player)) return;
        if (!(player.method_37908() instanceof class_3218 world)) return;

        NecromancerState state = NecromancerState.getOrCreate(player.method_5682());
        if (!state.consumeSouls(player.method_5667(), SOUL_COST)) return;

        class_243 origin    = player.method_33571();
        // The direction is used only for the particle effect. Target selection is left to
        // ConeUtil, which is given the player directly.
        class_243 direction = player.method_5828(1f).method_1029();

        ParticleUtil.spawnNecroticBurst(world, origin, direction);

        // Asks ConeUtil for living entities up to CONE_LEN (15) out and within HALF_ANGLE (30) of
        // the player's aim, which makes a cone 60 wide in total. Duplicates or the caster are
        // excluded only if ConeUtil excludes them.
        List<class_1309> targets = ConeUtil.getEntitiesInCone(world, player, CONE_LEN, HALF_ANGLE);
        for (class_1309 target : targets) {
            target.method_5643(world.method_48963().method_48831(), DAMAGE);
            // Amplifier 1 gives the second level of the effect. Both effects last EFFECT_DUR, 80
            // ticks, which is 4 seconds at 20 ticks per second.
            target.method_6092(new class_1293(
                    class_1294.field_5909, EFFECT_DUR, 1));
            // Amplifier 0, so the first level, for the same 80 ticks.
            target.method_6092(new class_1293(
                    class_1294.field_5911, EFFECT_DUR, 0));
            ParticleUtil.spawnHitFlash(world, target.method_19538());
        }

        // The cooldown starts even when the cone caught no targets, since the souls are already
        // spent.
        this.use();
    }

    public static PowerFactory<NecroticBurstPower> createFactory() {
        // Config defaults: cooldown 800, a fresh Active.Key, and no HUD rendering.
        return new PowerFactory<>(ID,
                new SerializableData()
                        .add("cooldown",   SerializableDataTypes.INT,      800)
                        .add("key",        ApoliDataTypes.KEY,             new Active.Key())
                        .add("hud_render", ApoliDataTypes.HUD_RENDER,      HudRender.DONT_RENDER),
                data -> (type, entity) -> new NecroticBurstPower(
                        type, entity,
                        data.getInt("cooldown"),
                        (Active.Key) data.get("key"),
                        (HudRender)  data.get("hud_render")))
                .allowCondition();
    }
}
