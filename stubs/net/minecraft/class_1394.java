// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.ai.goal.WanderAroundFarGoal:
// about once in 120 ticks an idle mob walks to a random spot within 10 blocks.
package net.minecraft;

import java.util.EnumSet;

public class class_1394 extends class_1352 {
    private final class_1314 mob;
    private final double speed;

    public class_1394(class_1314 mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        method_6265(EnumSet.of(class_4134.field_18405));
    }

    @Override public boolean method_6264() { return mob.method_6051().method_43048(120) == 0; }
    @Override public boolean method_6266() { return !mob.method_5942().method_6357(); }
    @Override public void method_6269() {
        class_5819 random = mob.method_6051();
        mob.method_5942().method_6337(mob.method_23317() + random.method_39332(-10, 10), mob.method_23318(),
                mob.method_23321() + random.method_39332(-10, 10), speed);
    }
}
