// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.ai.goal.RevengeGoal:
// targets the mob's last attacker, once for each new hit.
package net.minecraft;

import java.util.EnumSet;

public class class_1399 extends class_1405 {
    private int lastAttackedTime;

    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
        super(mob, true);
        method_6265(EnumSet.of(class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        return field_6660.method_6117() != lastAttackedTime
                && method_6328(field_6660.method_6065(), class_4051.field_18092);
    }

    @Override
    public void method_6269() {
        field_6660.method_5980(field_6660.method_6065());
        field_6664 = field_6660.method_5968();
        lastAttackedTime = field_6660.method_6117();
    }
}
