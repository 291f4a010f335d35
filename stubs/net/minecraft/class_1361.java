// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.ai.goal.LookAtEntityGoal:
// now and then the mob looks at the nearest entity of the type within range for 40 ticks.
package net.minecraft;

import java.util.Comparator;
import java.util.EnumSet;

public class class_1361 extends class_1352 {
    private final class_1308 mob;
    private final Class<? extends class_1309> targetType;
    private final float range;
    private class_1309 target;
    private int lookTime;

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
        this.mob = mob;
        this.targetType = targetType;
        this.range = range;
        method_6265(EnumSet.of(class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        if (mob.method_6051().method_43057() >= 0.02f) return false;
        target = mob.method_37908().method_8390(targetType, mob.method_5829().method_1014(range), e -> e != mob)
                .stream().min(Comparator.comparingDouble(mob::method_5858)).orElse(null);
        return target != null;
    }

    /**
     * There is no range check here. Minecraft's goal also stops once the target is beyond the
     * range.
     */
    @Override public boolean method_6266() { return target.method_5805() && lookTime > 0; }
    /**
     * Fixed at 40. Minecraft adds a random 0 to 39 ticks.
     */
    @Override public void method_6269() { lookTime = 40; }
    @Override public void method_6270() { target = null; }
    @Override public void method_6268() {
        lookTime--;
        mob.method_5988().method_6226(target, 10f, mob.method_5978());
    }
}
