// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.FormattedText: only what PatientZero and the host call.
package net.minecraft.network.chat;

import java.util.Optional;

public interface FormattedText {
    /**
     * The stop marker holds Boolean.TRUE, where the game's holds Unit.INSTANCE.
     */
    Optional<Object> STOP_ITERATION = Optional.of(Boolean.TRUE);

    <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style);

    default String getString() {
        StringBuilder out = new StringBuilder();
        visit((style, text) -> {
            out.append(text);
            return Optional.empty();
        }, Style.EMPTY);
        return out.toString();
    }

    interface StyledContentConsumer<T> {
        Optional<T> accept(Style style, String text);
    }
}
