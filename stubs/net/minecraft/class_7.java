// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.ai.pathing.PathNodeType.
package net.minecraft;

public enum class_7 {
    field_22(-1f), // BLOCKED
    field_7(0f),   // OPEN
    field_12(0f),  // WALKABLE
    field_18(8f);  // WATER

    final float defaultPenalty;

    class_7(float defaultPenalty) { this.defaultPenalty = defaultPenalty; }
}
