// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.TextColor: only what PatientZero and the host call.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record TextColor(int value) {
    public static TextColor fromRgb(int rgb) { return new TextColor(rgb & 0xFFFFFF); }

    public static TextColor fromLegacyFormat(ChatFormatting formatting) { return fromRgb(formatting.getColor()); }

    public int getValue() { return value; }
}
