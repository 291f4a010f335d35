// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.mob.AbstractSkeletonEntity.
// Its shot hits at once, as damage from the skeleton, instead of flying as an arrow.
package net.minecraft;

public abstract class class_1547 extends class_1588 implements class_1603 {
    protected class_1547(class_1299<? extends class_1547> type, class_1937 world) { super(type, world); }

    public static class_5132.class_5133 method_26905() {
        return class_1308.method_26828().method_26868(class_5134.field_23719, 0.25).method_26868(class_5134.field_23721, 2.0);
    }

    @Override public class_1310 method_6046() { return class_1310.field_6289; }

    @Override
    public void method_7105(class_1309 target, float pullProgress) {
        if (target.method_5643(method_37908().method_48963().method_48812(this),
                (float) method_26825(class_5134.field_23721) * pullProgress)) method_6114(target);
    }
}
