// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.attribute.EntityAttributes (the ones the mod uses).
package net.minecraft;

public final class class_5134 {
    public static final class_1320 field_23716 = new class_1320(); // GENERIC_MAX_HEALTH
    public static final class_1320 field_23719 = new class_1320();  // GENERIC_MOVEMENT_SPEED
    public static final class_1320 field_23721 = new class_1320();  // GENERIC_ATTACK_DAMAGE
    public static final class_1320 field_23724 = new class_1320();  // GENERIC_ARMOR

    private class_5134() {}
}
