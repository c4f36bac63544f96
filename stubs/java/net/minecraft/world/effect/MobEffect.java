// Stand-in for Minecraft 1.21.1's net.minecraft.world.effect.MobEffect: only what PatientZero and the host call.
package net.minecraft.world.effect;

public class MobEffect {}
