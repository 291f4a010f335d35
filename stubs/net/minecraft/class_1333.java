// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.ai.control.LookControl:
// the mob turns to face the entity at once.
package net.minecraft;

public class class_1333 {
    private final class_1308 mob;

    public class_1333(class_1308 mob) { this.mob = mob; }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        class_243 to = entity.method_33571().method_1020(mob.method_33571());
        double horizontal = Math.sqrt(to.field_1352 * to.field_1352 + to.field_1350 * to.field_1350);
        mob.method_36456((float) Math.toDegrees(Math.atan2(to.field_1350, to.field_1352)) - 90f);
        mob.method_36457((float) -Math.toDegrees(Math.atan2(to.field_1351, horizontal)));
    }
}
