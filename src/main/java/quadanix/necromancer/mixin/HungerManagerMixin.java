package quadanix.necromancer.mixin;

import quadanix.necromancer.state.NecromancerState;
import quadanix.necromancer.util.NecromancerUtil;

import net.minecraft.class_1657;
import net.minecraft.class_1702;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Slows natural health regeneration for Necromancers.
 * Intercepts just before the player's heal call in the hunger update.
 */
@Mixin(class_1702.class)
public abstract class HungerManagerMixin {

    @Shadow private int field_7755;

    /**
     * Cancelling at the heal call returns from update at that point, so the heal and any later
     * steps of that update call are skipped for this tick.
     */
    @Inject(method = "update", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/entity/player/PlayerEntity;heal(F)V", // Only inject before the Player's heal
            shift = At.Shift.BEFORE), // narrows injection
            cancellable = true)
    private void necro_slowRegen(class_1657 player, CallbackInfo ci) {

        // Return early if not Necromancer, do nothing
        if (!(player instanceof class_3222 sp))
            return;
        if (!NecromancerUtil.hasNecromancerOrigin(sp))
            return;
        MinecraftServer server = sp.method_5682();
        // The skip decision lives in server-wide state, so without a server the heal goes ahead
        // unchanged.
        if (server == null)
            return;
        NecromancerState state = NecromancerState.getOrCreate(server);
        // The decision is keyed by the player's UUID and asked only for server-side necromancers.
        boolean shouldSkip = state.checkAndSkipRegen(player.method_5667());

        if (shouldSkip) {
            // Reset the regen timer and skip this heal
            this.field_7755 = 0;
            ci.cancel();
        }

    }
}
