// Stand-in for Minecraft 1.21.1's net.minecraft.world.damagesource.DamageSources: only what PatientZero and the host call.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;

public class DamageSources {
    private final DamageSource magic = source("magic");
    private final DamageSource generic = source("generic");
    private final DamageSource genericKill = source("genericKill");

    private static DamageSource source(String msgId) { return new DamageSource(Holder.direct(new DamageType(msgId, 0.0F))); }

    public DamageSource magic() { return magic; }
    public DamageSource generic() { return generic; }
    public DamageSource genericKill() { return genericKill; }
}
