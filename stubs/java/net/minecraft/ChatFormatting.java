// Stand-in for Minecraft 1.21.1's net.minecraft.ChatFormatting: only what PatientZero and the host call.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public enum ChatFormatting {
    DARK_AQUA(0x00AAAA), GOLD(0xFFAA00), GRAY(0xAAAAAA), DARK_GRAY(0x555555), BLUE(0x5555FF), GREEN(0x55FF55), AQUA(0x55FFFF),
    RED(0xFF5555), LIGHT_PURPLE(0xFF55FF), YELLOW(0xFFFF55), WHITE(0xFFFFFF), BOLD(null);

    @Nullable private final Integer color;

    ChatFormatting(@Nullable Integer color) { this.color = color; }

    public boolean isColor() { return color != null; }
    @Nullable public Integer getColor() { return color; }
}
