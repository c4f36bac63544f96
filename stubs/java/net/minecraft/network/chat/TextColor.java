// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.TextColor: only what PatientZero and the host call.
package net.minecraft.network.chat;

public record TextColor(int value) {
    public int getValue() { return value; }
}
