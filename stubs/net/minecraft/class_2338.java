// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.util.math.BlockPos.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) { super(x, y, z); }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_2338 method_10084() { return new class_2338(method_10263(), method_10264() + 1, method_10260()); }
    public class_2338 method_10074() { return new class_2338(method_10263(), method_10264() - 1, method_10260()); }
    public class_2339 method_25503() { return new class_2339(method_10263(), method_10264(), method_10260()); }

    /** BlockPos.Mutable. */
    public static class class_2339 extends class_2338 {
        /**
         * Unlike the game's Mutable, this one has no setters.
         */
        public class_2339(int x, int y, int z) { super(x, y, z); }
    }
}
