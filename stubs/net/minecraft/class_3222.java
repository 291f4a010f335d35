// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.server.network.ServerPlayerEntity.
package net.minecraft;

import java.util.UUID;

public class class_3222 extends class_1657 {
    public final class_3225 field_13974 = new class_3225();
    public class_3244 field_13987;
    private class_1934 gameMode = class_1934.field_9215;

    public class_3222(class_3218 world, UUID uuid) {
        super(world);
        method_5826(uuid);
    }

    @Override public boolean method_7337() { return gameMode == class_1934.field_9220; }
    @Override public boolean method_7325() { return gameMode == class_1934.field_9219; }
    /**
     * Only the field changes, while the game also updates abilities and tells clients of the new
     * mode.
     */
    public boolean method_7336(class_1934 gameMode) {
        if (this.gameMode == gameMode) return false;
        this.gameMode = gameMode;
        return true;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) { field_13987.send(message, overlay); }

    @Override
    public void method_6078(class_1282 source) { super.method_6078(source); }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("playerGameType", gameMode.ordinal());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("playerGameType")) gameMode = class_1934.values()[nbt.method_10550("playerGameType")];
    }
}
