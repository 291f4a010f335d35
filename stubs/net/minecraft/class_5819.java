// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.util.math.random.Random.
package net.minecraft;

public interface class_5819 {
    int method_43048(int bound);
    double method_43058();
    float method_43057();

    default int method_39332(int min, int max) { return min + method_43048(max - min + 1); }

    /**
     * Uses java.util.Random, without the game's check against use from several threads.
     */
    static class_5819 method_43047() {
        java.util.Random random = new java.util.Random();
        return new class_5819() {
            public int method_43048(int bound) { return random.nextInt(bound); }
            public double method_43058() { return random.nextDouble(); }
            public float method_43057() { return random.nextFloat(); }
        };
    }
}
