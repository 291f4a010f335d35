// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.ai.pathing.EntityNavigation:
// moves the mob in a straight line towards an entity or a point and goes idle within a block of it.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_1297 targetEntity;
    private class_243 targetPos;
    private double speed;

    public class_1408(class_1308 mob) { this.mob = mob; }

    public boolean method_6335(class_1297 entity, double speed) {
        this.targetEntity = entity;
        this.targetPos = null;
        this.speed = speed;
        return true;
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.targetPos = new class_243(x, y, z);
        this.speed = speed;
        return true;
    }

    public void method_6340() {
        targetEntity = null;
        targetPos = null;
    }

    public boolean method_6357() { return targetEntity == null && targetPos == null; }

    public void method_6360() {
        if (method_6357()) return;
        class_243 destination = targetEntity != null ? targetEntity.method_19538() : targetPos;
        class_243 toGo = destination.method_1020(mob.method_19538());
        double distance = toGo.method_1033() - 1.0;
        double step = speed * mob.method_26825(class_5134.field_23719);
        if (distance <= step) method_6340();
        class_243 pos = mob.method_19538().method_1019(toGo.method_1029().method_1021(Math.max(0, Math.min(step, distance))));
        mob.method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
    }
}
