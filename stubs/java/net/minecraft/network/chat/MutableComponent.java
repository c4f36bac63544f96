// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.MutableComponent: only what PatientZero and the host call.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import org.jetbrains.annotations.Nullable;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private final String text;
    // Null for literal text; otherwise text is a translation key and these its arguments.
    @Nullable private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, @Nullable Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) style = style.applyFormat(format);
        return this;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    // Siblings inherit this component's style, as in the game.
    @Override
    public <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style parent) {
        Style style = this.style.applyTo(parent);
        Optional<T> result = args == null ? text(consumer, style, text) : translate(consumer, style);
        for (Component sibling : siblings) if (result.isEmpty()) result = sibling.visit(consumer, style);
        return result;
    }

    // Resolved on every visit, so the language loaded last is used; Component args keep their own style.
    private <T> Optional<T> translate(StyledContentConsumer<T> consumer, Style style) {
        String format = Language.getInstance().getOrDefault(text);
        Matcher m = FORMAT.matcher(format);
        int start = 0, implicit = 0;
        Optional<T> result = Optional.empty();
        while (result.isEmpty() && m.find()) {
            result = text(consumer, style, format.substring(start, m.start()));
            start = m.end();
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : m.group(2).equals("%") ? -1 : implicit++;
            Object arg = index >= 0 && index < args.length ? args[index] : m.group(2).equals("%") ? "%" : m.group();
            if (result.isEmpty()) result = arg instanceof FormattedText t ? t.visit(consumer, style) : text(consumer, style, String.valueOf(arg));
        }
        return result.isPresent() ? result : text(consumer, style, format.substring(start));
    }

    private static <T> Optional<T> text(StyledContentConsumer<T> consumer, Style style, String text) {
        return text.isEmpty() ? Optional.empty() : consumer.accept(style, text);
    }

    // Readable form for logs and printed lines.
    @Override public String toString() { return getString(); }
}
