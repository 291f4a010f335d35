// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.damage.DamageSources.
package net.minecraft;

public class class_8109 {
    /**
     * Each call returns a new source, while the game reuses its magic and generic sources.
     */
    public class_1282 method_48831() { return new class_1282("magic", null); }
    public class_1282 method_48830() { return new class_1282("generic", null); }
    public class_1282 method_48812(class_1309 attacker) { return new class_1282("mob", attacker); }
    public class_1282 method_48802(class_1657 attacker) { return new class_1282("player", attacker); }
}
