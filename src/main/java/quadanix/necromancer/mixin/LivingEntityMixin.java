package quadanix.necromancer.mixin;

import quadanix.necromancer.util.NecromancerUtil;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_1893;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Reads the damage amount sent to the player, gets the attacker's weapon's smite level,
 * then adds 15% damage to the sent damage amount per level of smite.
 * Only applies if the Player being damaged is a Necromancer.
 */
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    /**
     * Changing the argument at HEAD means the rest of damage sees the scaled amount.
     */
    @ModifyVariable(
            method = "damage",
            at = @At("HEAD"),
            argsOnly = true
    )
    private float necro_amplifySmiteDamage(float amount, class_1282 source) {

        class_1309 self = (class_1309)(Object)this;
        if (!(self instanceof class_1657 player)) return amount;
        if (!NecromancerUtil.hasNecromancerOrigin(player)) return amount;

        class_1297 attacker = source.method_5529();
        // A null attacker also fails this check, so that damage passes through unscaled.
        if (!(attacker instanceof class_1309 attackerLiving)) return amount;

        class_1799 weapon = attackerLiving.method_6047();
        int smiteLevel = class_1890.method_8225(class_1893.field_9123, weapon);
        if (smiteLevel > 0) {
            // The bonus grows linearly. Smite 5 gives 1 + 5 * 0.15 = 1.75, so 4.0 damage becomes
            // 7.0. Level 0 leaves the amount unchanged.
            return amount * (1.0f + smiteLevel * 0.15f);
        }
        return amount;

    }


}
