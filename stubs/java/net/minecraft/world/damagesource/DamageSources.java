// Stand-in for Minecraft 1.21.1's net.minecraft.world.damagesource.DamageSources: only what PatientZero and the host call.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource magic() { return new DamageSource("magic"); }
    public DamageSource genericKill() { return new DamageSource("genericKill"); }
}
