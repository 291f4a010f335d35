// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.player.HungerManager:
// with food at 18 or more, natural regeneration heals 1 HP every 80 ticks.
package net.minecraft;

public class class_1702 {
    private int field_7756 = 20;
    private int field_7755;

    public void method_7588(class_1657 player) {
        if (field_7756 >= 18 && player.method_6032() > 0 && player.method_6032() < player.method_6063()) {
            if (++field_7755 >= 80) {
                player.method_6025(1.0f);
                field_7755 = 0;
            }
        } else {
            field_7755 = 0;
        }
    }
}
