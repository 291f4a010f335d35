/*
 * Stops a Necromancer player on the server from interacting with a villager. The villager gets a
 * small horizontal shove, a status effect and a sound, and the vanilla interaction is skipped
 * through the returned result.
 */
package quadanix.necromancer.mixin;

import quadanix.necromancer.util.NecromancerUtil;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1646.class)
public abstract class VillagerEntityMixin {

    @Inject(method = "interactMob", at = @At("HEAD"), cancellable = true)
    private void necro_blockTrade(class_1657 player, class_1268 hand,
                                  CallbackInfoReturnable<class_1269> cir) {

        if (!(player instanceof class_3222 sp)) return;
        if (!NecromancerUtil.hasNecromancerOrigin(sp)) return; // only necromancers blocked

        class_1646 self = (class_1646)(Object)this;
        // Knock the villager slightly away
        double dx = self.method_23317() - player.method_23317();
        double dz = self.method_23321() - player.method_23321();
        // Horizontal distance. For example, a villager 3 blocks east and 4 south gives len 5 and a
        // push of (0.24, 0.15, 0.32).
        double len = Math.sqrt(dx * dx + dz * dz);
        // This is skipped when both stand at the same x and z, where dividing by len would give
        // NaN.
        if (len > 0) {
            self.method_5762(dx / len * 0.4, 0.15, dz / len * 0.4);
            self.field_6037 = true;
        }
        // Angry villager particles and a negative sound
        self.method_5770().method_8421(self, (byte) 13);
        // The pitch varies randomly from 0.9 up to just under 1.1.
        self.method_5783(class_3417.field_15008, 0.6f, 1.0f + (float)(Math.random() * 0.2 - 0.1));
        cir.setReturnValue(class_1269.field_5814);
    }
}
