// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.particle.ParticleEffect.
package net.minecraft;

public interface class_2394 {
}
