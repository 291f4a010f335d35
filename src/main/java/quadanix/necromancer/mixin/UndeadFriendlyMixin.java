package quadanix.necromancer.mixin;

import quadanix.necromancer.entity.SummonedSkeleton;
import quadanix.necromancer.entity.SummonedZombie;
import quadanix.necromancer.util.NecromancerUtil;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1547;
import net.minecraft.class_1642;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Prevents undead mobs (zombies, skeletons, and their variants) from targeting
 * a Necromancer player within 16 blocks.
 * Summoned zombies and skeletons are not affected.
 */
@Mixin(class_1308.class)
public abstract class UndeadFriendlyMixin {

    /**
     * Cancelling at HEAD keeps whatever target the mob already had, rather than clearing it.
     */
    @Inject(method = "setTarget", at = @At("HEAD"), cancellable = true)
    private void necro_filterUndeadTarget(class_1309 target, CallbackInfo ci) {

        // Clearing the target is always allowed
        if (target == null) return;

        // Get ourselves as a MobEntity
        class_1308 self = (class_1308)(Object)this;

        // Allow summons to always target whatever
        if (self instanceof SummonedZombie || self instanceof SummonedSkeleton) return;

        // Filter only zombie and skeleton type mobs
        if (!(self instanceof class_1642) && !(self instanceof class_1547)) return;

        // Only filter targeting player
        if (!(target instanceof class_1657 player)) return;

        // If this player is a necromancer within 16 blocks, cancel the targeting
        if (NecromancerUtil.hasNecromancerOrigin(player)
                && player.method_5858(self) <= 256) {
            // Summons are checked before the zombie and skeleton filter, so they stay exempt even
            // if they match it.
            ci.cancel();
        }
    }
}
