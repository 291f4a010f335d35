// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.ai.pathing.LandPathNodeMaker:
// a spot is walkable when it and the block above it are air and the block below is not.
package net.minecraft;

public class class_14 {
    public static class_7 method_23476(class_1922 world, class_2338.class_2339 pos) {
        if (!world.method_8320(pos).method_26215() || !world.method_8320(pos.method_10084()).method_26215()) return class_7.field_22;
        return world.method_8320(pos.method_10074()).method_26215() ? class_7.field_7 : class_7.field_12;
    }
}
