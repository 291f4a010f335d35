// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.mob.ZombieEntity.
package net.minecraft;

public class class_1642 extends class_1588 {
    public class_1642(class_1299<? extends class_1642> type, class_1937 world) { super(type, world); }

    public static class_5132.class_5133 method_26940() {
        // Lacks the game's follow range of 35 and its reinforcement chance.
        return class_1308.method_26828().method_26868(class_5134.field_23719, 0.23)
                .method_26868(class_5134.field_23721, 3.0).method_26868(class_5134.field_23724, 2.0);
    }

    @Override public class_1310 method_6046() { return class_1310.field_6289; }
}
