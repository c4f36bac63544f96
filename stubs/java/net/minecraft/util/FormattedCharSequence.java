// Stand-in for Minecraft 1.21.1's net.minecraft.util.FormattedCharSequence: only what PatientZero and the host call.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

// A line of styled characters; the font reads it back (text and style) through accept.
@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = sink -> true;

    boolean accept(FormattedCharSink sink);

    static FormattedCharSequence forward(String text, Style style) {
        return sink -> {
            for (int i = 0; i < text.length(); ) {
                int cp = text.codePointAt(i);
                if (!sink.accept(i, style, cp)) return false;
                i += Character.charCount(cp);
            }
            return true;
        };
    }
}
