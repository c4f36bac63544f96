// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.SoundType: only what PatientZero and the host call (the stand-in plays no block sounds).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType METAL = new SoundType();
}
