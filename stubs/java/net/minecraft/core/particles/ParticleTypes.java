// Stand-in for Minecraft 1.21.1's net.minecraft.core.particles.ParticleTypes: only what PatientZero and the host call.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class ParticleTypes {
    public static final SimpleParticleType SMOKE = register("smoke");
    public static final SimpleParticleType END_ROD = register("end_rod");
    public static final SimpleParticleType WAX_ON = register("wax_on");
    public static final SimpleParticleType ELECTRIC_SPARK = register("electric_spark");
    public static final SimpleParticleType CLOUD = register("cloud");

    /**
     * Each type is a bare SimpleParticleType without the limiter-override flag that the game's
     * constructor takes.
     */
    private static SimpleParticleType register(String name) { return Registry.register(BuiltInRegistries.PARTICLE_TYPE, name, new SimpleParticleType()); }
}
