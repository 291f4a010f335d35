/*
 * Lets a sneaking server player dismiss their own summon. The summon's owner UUID decides
 * eligibility. Smoke is then spawned at the summon's position, the summon is dropped from
 * NecromancerState and removed from the world, and the vanilla interaction is cut short.
 */
package quadanix.necromancer.mixin;

import java.util.UUID;

import quadanix.necromancer.entity.SummonedSkeleton;
import quadanix.necromancer.entity.SummonedZombie;
import quadanix.necromancer.state.NecromancerState;
import quadanix.necromancer.util.ParticleUtil;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Shift + right-click to dismiss a summoned zombie or skeleton.
 * Animates a smoke puff, removes the entity, and removes it from the owner's summons.
 */
@Mixin(class_1657.class)
public abstract class SummonDismissMixin {

    @Inject(method = "interact", at = @At("HEAD"), cancellable = true)
    private void necro_dismissSummon(class_1297 entity, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        class_1657 self = (class_1657)(Object)this;

        if (!(self instanceof class_3222 player)) return;
        if (!player.method_5715()) return;

        // Check we own this summon
        UUID ownerUuid = null;
        // Any other entity leaves ownerUuid null, so the check below ends the method for
        // non-summons as well as for summons owned by other players.
        if (entity instanceof SummonedZombie sz)   ownerUuid = sz.getOwnerUuid();
        if (entity instanceof SummonedSkeleton ss) ownerUuid = ss.getOwnerUuid();
        if (ownerUuid == null || !ownerUuid.equals(player.method_5667())) return;

        if (!(player.method_37908() instanceof class_3218 world)) return;

        NecromancerState state = NecromancerState.getOrCreate(player.method_5682());
        // The smoke position is read while the entity still exists, before it is removed.
        ParticleUtil.spawnDespawnSmoke(world, entity.method_19538());
        state.removeSummon(player, entity.method_5667());
        entity.method_31472();
        // Setting a return value cancels the injected method, so the vanilla interaction never
        // runs on the removed summon.
        cir.setReturnValue(class_1269.field_5812);
    }
}
