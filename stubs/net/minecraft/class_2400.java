// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.particle.DefaultParticleType.
package net.minecraft;

public class class_2400 implements class_2394 {
}
