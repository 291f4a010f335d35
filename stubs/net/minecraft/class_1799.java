// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.item.ItemStack.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private int count;
    /**
     * Enchantments sit in this map rather than in the stack's NBT as in the game.
     */
    private final Map<class_1887, Integer> enchantments = new HashMap<>();

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public boolean method_31574(class_1792 other) { return method_7909() == other; }
    public boolean method_7960() { return item == class_1802.field_8162 || count <= 0; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7934(int amount) { count -= amount; }

    public void method_7978(class_1887 enchantment, int level) { enchantments.put(enchantment, level); }

    int enchantmentLevel(class_1887 enchantment) { return method_7960() ? 0 : enchantments.getOrDefault(enchantment, 0); }
}
