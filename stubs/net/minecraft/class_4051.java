// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.ai.TargetPredicate:
// the default one accepts a living target other than the tester, but no player in creative or spectator mode.
package net.minecraft;

public class class_4051 {
    public static final class_4051 field_18092 = new class_4051();

    public boolean method_18419(class_1309 tester, class_1309 target) {
        if (target == tester || !target.method_5805()) return false;
        return !(target instanceof class_1657 player) || !(player.method_7337() || player.method_7325());
    }
}
