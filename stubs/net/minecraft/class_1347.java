// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.ai.goal.SwimGoal.
// The stand-in's world holds no fluids, so the mob never needs to swim.
package net.minecraft;

import java.util.EnumSet;

public class class_1347 extends class_1352 {
    public class_1347(class_1308 mob) { method_6265(EnumSet.of(class_4134.field_18407)); }

    @Override public boolean method_6264() { return false; }
}
