// Stand-in for Minecraft 1.21.1's net.minecraft.network.protocol.Packet: only what PatientZero and the host call (packets are handed over in memory).
package net.minecraft.network.protocol;

public interface Packet<T> {}
