// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.ai.goal.BowAttackGoal:
// a mob holding a bow closes to range and shoots its target once per attack interval.
package net.minecraft;

import java.util.EnumSet;

public class class_1380<T extends class_1588 & class_1603> extends class_1352 {
    private final T actor;
    private final double speed;
    private final int attackInterval;
    private final float squaredRange;
    private int cooldown;

    public class_1380(T actor, double speed, int attackInterval, float range) {
        this.actor = actor;
        this.speed = speed;
        this.attackInterval = attackInterval;
        this.squaredRange = range * range;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    @Override public boolean method_6264() {
        class_1309 target = actor.method_5968();
        return target != null && target.method_5805() && actor.method_6047().method_31574(class_1802.field_8102);
    }
    @Override public void method_6269() { cooldown = 0; }
    @Override public void method_6270() { actor.method_5942().method_6340(); }

    @Override
    public void method_6268() {
        class_1309 target = actor.method_5968();
        if (target == null) return;
        actor.method_5988().method_6226(target, 30f, 30f);
        boolean inRange = actor.method_5858(target) <= squaredRange;
        if (inRange) actor.method_5942().method_6340();
        else actor.method_5942().method_6335(target, speed);
        // Shoots at full pull with no draw time or sight check. Minecraft's goal draws for at
        // least 20 ticks and needs the target in sight.
        if (--cooldown <= 0 && inRange) {
            actor.method_7105(target, 1.0f);
            cooldown = attackInterval;
        }
    }
}
