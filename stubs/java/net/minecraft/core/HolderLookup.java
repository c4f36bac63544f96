// Stand-in for Minecraft 1.21.1's net.minecraft.core.HolderLookup: only what PatientZero and the host call.
package net.minecraft.core;

public interface HolderLookup {
    // Passed through save/load calls; the stand-in's registries are global, so nothing is looked up through it.
    interface Provider {}
}
