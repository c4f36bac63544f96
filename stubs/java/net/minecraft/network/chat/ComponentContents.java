// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.ComponentContents: only what PatientZero and the host call.
package net.minecraft.network.chat;

import java.util.Optional;

public interface ComponentContents {
    <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style);
}
