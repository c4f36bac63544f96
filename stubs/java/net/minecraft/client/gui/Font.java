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
    public final int lineHeight = 9;

    public int width(String text) { return text.codePointCount(0, text.length()) * CHAR_WIDTH; }

    public int width(FormattedText text) { return width(text.getString()); }

    public int width(FormattedCharSequence text) {
        int[] count = {0};
        text.accept((index, style, codePoint) -> {
            count[0]++;
            return true;
        });
        return count[0] * CHAR_WIDTH;
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        int chars = Math.min(Math.max(0, maxWidth / CHAR_WIDTH), text.codePointCount(0, text.length()));
        return text.substring(0, text.offsetByCodePoints(0, chars));
    }

    private record Glyph(int codePoint, Style style) {}

    // Word wrap: a line breaks at its last space, or mid-word when one word is wider than the line.
    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<Glyph> glyphs = new ArrayList<>();
        text.visit((style, string) -> {
            string.codePoints().forEach(codePoint -> glyphs.add(new Glyph(codePoint, style)));
            return Optional.empty();
        }, Style.EMPTY);
        int maxChars = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        int start = 0;
        while (start < glyphs.size()) {
            int end = start;
            int lastSpace = -1;
            while (end < glyphs.size() && glyphs.get(end).codePoint != '\n' && end - start < maxChars) {
                if (glyphs.get(end).codePoint == ' ') lastSpace = end;
                end++;
            }
            int next = end;
            if (end < glyphs.size()) {
                int at = glyphs.get(end).codePoint;
                if (at == '\n' || at == ' ') next = end + 1;
                else if (lastSpace > start) {
                    end = lastSpace;
                    next = lastSpace + 1;
                }
            }
            lines.add(line(List.copyOf(glyphs.subList(start, end))));
            start = next;
        }
        if (lines.isEmpty()) lines.add(FormattedCharSequence.EMPTY);
        return lines;
    }

    private static FormattedCharSequence line(List<Glyph> glyphs) {
        return sink -> {
            for (int i = 0; i < glyphs.size(); i++) {
                if (!sink.accept(i, glyphs.get(i).style, glyphs.get(i).codePoint)) return false;
            }
            return true;
        };
    }
}
