// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.contents.TranslatableContents: only what PatientZero and the host call.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public final class TranslatableContents implements ComponentContents {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String getKey() { return key; }
    public Object[] getArgs() { return args; }

    // Resolved on every visit, so a Language injected later is used; Component args keep their own style.
    @Override
    public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style) {
        String format = Language.getInstance().getOrDefault(key);
        Matcher m = FORMAT.matcher(format);
        int start = 0, implicit = 0;
        while (m.find()) {
            Optional<T> r = text(consumer, style, format.substring(start, m.start()));
            if (r.isPresent()) return r;
            start = m.end();
            if (m.group(2).equals("%")) {
                r = consumer.accept(style, "%");
            } else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : implicit++;
                if (index < 0 || index >= args.length) r = text(consumer, style, m.group());
                else if (args[index] instanceof FormattedText text) r = text.visit(consumer, style);
                else r = text(consumer, style, String.valueOf(args[index]));
            }
            if (r.isPresent()) return r;
        }
        return text(consumer, style, format.substring(start));
    }

    private static <T> Optional<T> text(FormattedText.StyledContentConsumer<T> consumer, Style style, String text) {
        return text.isEmpty() ? Optional.empty() : consumer.accept(style, text);
    }

    @Override
    public boolean equals(Object o) { return o instanceof TranslatableContents t && t.key.equals(key) && Arrays.equals(t.args, args); }

    @Override
    public int hashCode() { return key.hashCode() * 31 + Arrays.hashCode(args); }
}
