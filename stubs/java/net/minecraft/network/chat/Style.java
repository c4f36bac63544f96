// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.Style: only what PatientZero and the host call.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import org.jetbrains.annotations.Nullable;

// Null fields inherit from the parent style (applyTo), as in the game.
public record Style(@Nullable TextColor color, @Nullable Boolean bold) {
    public static final Style EMPTY = new Style(null, null);

    @Nullable public TextColor getColor() { return color; }
    public boolean isBold() { return bold == Boolean.TRUE; }
    public Style applyFormat(ChatFormatting f) { return f.isColor() ? new Style(new TextColor(f.getColor()), bold) : new Style(color, true); }
    public Style applyTo(Style parent) { return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold); }
}
