// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.passive.VillagerEntity:
// a right-click opens trading with the player.
package net.minecraft;

public class class_1646 extends class_3988 {
    public class_1646(class_1299<? extends class_1646> type, class_1937 world) { super(type, world); }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        if (!method_5805() || method_8257() != null) return super.method_5992(player, hand);
        method_8259(player);
        return class_1269.field_5812;
    }
}
