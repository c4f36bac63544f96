// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.Component: only what PatientZero and the host call.
package net.minecraft.network.chat;

import java.util.Optional;
import net.minecraft.util.FormattedCharSequence;

public interface Component extends FormattedText {
    MutableComponent copy();

    // Read when drawn, so a translation is resolved then.
    default FormattedCharSequence getVisualOrderText() {
        return sink -> visit((style, text) -> FormattedCharSequence.forward(text, style).accept(sink) ? Optional.empty() : STOP_ITERATION, Style.EMPTY).isEmpty();
    }

    static MutableComponent literal(String text) { return new MutableComponent(text, null); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args); }
    static MutableComponent empty() { return literal(""); }
}
