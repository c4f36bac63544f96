// Stand-in for Minecraft 1.21.1's net.minecraft.core.component.DataComponentType: only what PatientZero and the host call.
package net.minecraft.core.component;

import java.util.function.Function;
import net.minecraft.nbt.Tag;
import org.jetbrains.annotations.Nullable;

// The game saves components through codecs; here a type holds plain tag converters (none = not saved).
public final class DataComponentType<T> {
    @Nullable private final Function<T, Tag> encoder;
    @Nullable private final Function<Tag, T> decoder;

    public DataComponentType(@Nullable Function<T, Tag> encoder, @Nullable Function<Tag, T> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public boolean isTransient() { return encoder == null; }
    public Tag encode(T value) { return encoder.apply(value); }
    public T decode(Tag tag) { return decoder.apply(tag); }
}
