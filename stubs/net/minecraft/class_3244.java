// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.server.network.ServerPlayNetworkHandler.
// What would go to the client as chat or action-bar packets is kept in order, to be read back.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3244 implements class_5629 {
    public class_3222 field_14140;
    public final List<String> sentMessages = new ArrayList<>();
    public final List<String> sentActionBar = new ArrayList<>();

    public class_3244(class_3222 player) { this.field_14140 = player; }

    @Override public class_3222 method_32311() { return field_14140; }

    public void send(class_2561 message, boolean overlay) {
        (overlay ? sentActionBar : sentMessages).add(message.method_10851());
    }
}
