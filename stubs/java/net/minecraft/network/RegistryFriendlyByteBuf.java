// Stand-in for Minecraft 1.21.1's net.minecraft.network.RegistryFriendlyByteBuf: only what PatientZero and the host call.
package net.minecraft.network;

import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(RegistryAccess registryAccess) {}
}
