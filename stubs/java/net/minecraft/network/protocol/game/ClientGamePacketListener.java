// Stand-in for Minecraft 1.21.1's net.minecraft.network.protocol.game.ClientGamePacketListener: only its name, used as a packet's type argument.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {}
