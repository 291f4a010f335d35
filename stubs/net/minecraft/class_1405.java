// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.ai.goal.TrackTargetGoal.
package net.minecraft;

public abstract class class_1405 extends class_1352 {
    protected final class_1308 field_6660;
    protected class_1309 field_6664;

    /**
     * checkVisibility is ignored. Minecraft drops a target left unseen too long.
     */
    public class_1405(class_1308 mob, boolean checkVisibility) { this.field_6660 = mob; }

    @Override
    public boolean method_6266() {
        class_1309 target = field_6660.method_5968() != null ? field_6660.method_5968() : field_6664;
        return target != null && class_4051.field_18092.method_18419(field_6660, target);
    }

    @Override
    public void method_6270() {
        field_6660.method_5980(null);
        field_6664 = null;
    }

    protected boolean method_6328(class_1309 target, class_4051 predicate) {
        return target != null && predicate.method_18419(field_6660, target);
    }
}
