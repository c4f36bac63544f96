// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.Style: only what PatientZero and the host call.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import org.jetbrains.annotations.Nullable;

// Null fields inherit from the parent style (applyTo), as in the game.
public record Style(@Nullable TextColor color, @Nullable Boolean bold, @Nullable Boolean italic) {
    public static final Style EMPTY = new Style(null, null, null);

    @Nullable public TextColor getColor() { return color; }
    public boolean isBold() { return bold == Boolean.TRUE; }
    public boolean isItalic() { return italic == Boolean.TRUE; }
    public boolean isEmpty() { return equals(EMPTY); }

    public Style withColor(@Nullable TextColor c) { return new Style(c, bold, italic); }
    public Style withColor(@Nullable ChatFormatting f) { return withColor(f == null ? null : TextColor.fromLegacyFormat(f)); }
    public Style withColor(int rgb) { return withColor(TextColor.fromRgb(rgb)); }
    public Style withBold(@Nullable Boolean b) { return new Style(color, b, italic); }
    public Style withItalic(@Nullable Boolean i) { return new Style(color, bold, i); }

    // Underline, strikethrough and obfuscation are not drawn by the stand-in's font, so they are dropped.
    public Style applyFormat(ChatFormatting f) {
        return switch (f) {
            case BOLD -> withBold(true);
            case ITALIC -> withItalic(true);
            case RESET -> EMPTY;
            default -> f.isColor() ? withColor(f) : this;
        };
    }

    public Style applyFormats(ChatFormatting... formats) {
        Style style = this;
        for (ChatFormatting f : formats) style = style.applyFormat(f);
        return style;
    }

    public Style applyTo(Style parent) {
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold, italic != null ? italic : parent.italic);
    }
}
