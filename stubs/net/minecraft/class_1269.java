// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.util.ActionResult.
package net.minecraft;

public enum class_1269 {
    field_5812, // SUCCESS
    field_5811, // PASS
    field_5814  // FAIL
}
