// Stand-in for Minecraft 1.21.1's net.minecraft.network.Connection: only its name, which BlockEntity.onDataPacket takes (packets are handed over in memory).
package net.minecraft.network;

public class Connection {}
