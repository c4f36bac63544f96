// Stand-in for Minecraft 1.21.1's net.minecraft.core.RegistryAccess: only what PatientZero and the host call.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    Frozen EMPTY = new Frozen() {};

    interface Frozen extends RegistryAccess {}
}
