// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.entity.passive.MerchantEntity.
package net.minecraft;

public abstract class class_3988 extends class_1296 {
    private class_1657 customer;

    protected class_3988(class_1299<? extends class_3988> type, class_1937 world) { super(type, world); }

    public void method_8259(class_1657 customer) { this.customer = customer; }
    public class_1657 method_8257() { return customer; }
}
