// Stand-in for Minecraft 1.21.1's net.minecraft.world.damagesource.DamageType: only what PatientZero and the host call.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
