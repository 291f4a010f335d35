// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.enchantment.EnchantmentHelper.
package net.minecraft;

public final class class_1890 {
    private class_1890() {}

    public static int method_8225(class_1887 enchantment, class_1799 stack) {
        return stack.enchantmentLevel(enchantment);
    }
}
