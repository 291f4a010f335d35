// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.passive.WolfEntity: tameable and angerable.
package net.minecraft;

import java.util.UUID;

public class class_1493 extends class_1296 implements class_6025, class_5354 {
    private UUID ownerUuid;
    private int angerTime;
    private UUID angryAt;

    public class_1493(class_1299<? extends class_1493> type, class_1937 world) { super(type, world); }

    public void method_6174(UUID owner) { this.ownerUuid = owner; }
    @Override public class_1309 method_35057() {
        return ownerUuid == null ? null : method_37908().method_18470(ownerUuid);
    }

    @Override public int method_29507() { return angerTime; }
    @Override public void method_29514(int angerTime) { this.angerTime = angerTime; }
    @Override public UUID method_29508() { return angryAt; }
    @Override public void method_29513(UUID angryAt) { this.angryAt = angryAt; }
}
