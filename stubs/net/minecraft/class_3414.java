// Stand-in for Minecraft 1.20.1 (a host program, not rebuilt): net.minecraft.sound.SoundEvent.
package net.minecraft;

public class class_3414 {
}
