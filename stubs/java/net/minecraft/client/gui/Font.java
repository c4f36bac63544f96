// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.Font: only what PatientZero and the host call.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

// Every character is 6 pixels wide, so widths and line breaks are deterministic.
public class Font {
    public static final int CHAR_WIDTH = 6;

    /**
     * Counts UTF-16 chars, so unlike the real Font, § formatting codes and surrogate pairs add
     * width here.
     */
    public int width(String text) { return text.length() * CHAR_WIDTH; }

    public int width(FormattedText text) { return width(text.getString()); }

    public int width(FormattedCharSequence text) {
        int[] count = {0};
        text.accept((index, style, codePoint) -> ++count[0] > 0);
        return count[0] * CHAR_WIDTH;
    }

    public String plainSubstrByWidth(String text, int maxWidth) { return text.substring(0, Math.min(text.length(), maxWidth / CHAR_WIDTH)); }

    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        StringBuilder chars = new StringBuilder();
        List<Style> styles = new ArrayList<>();
        text.visit((style, string) -> {
            chars.append(string);
            for (int i = 0; i < string.length(); i++) styles.add(style);
            return Optional.empty();
        }, Style.EMPTY);
        int max = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (int start = 0; start < chars.length(); ) {
            int end = Math.min(chars.length(), start + max);
            int newline = chars.indexOf("\n", start);
            if (newline >= 0 && newline < end) end = newline;
            else if (end < chars.length() && chars.charAt(end) != ' ' && chars.lastIndexOf(" ", end) > start) end = chars.lastIndexOf(" ", end);
            String line = chars.substring(start, end);
            List<Style> lineStyles = styles.subList(start, end);
            lines.add(sink -> {
                for (int i = 0; i < line.length(); i++) if (!sink.accept(i, lineStyles.get(i), line.charAt(i))) return false;
                return true;
            });
            start = end < chars.length() && (chars.charAt(end) == ' ' || chars.charAt(end) == '\n') ? end + 1 : end;
        }
        return lines;
    }
}
