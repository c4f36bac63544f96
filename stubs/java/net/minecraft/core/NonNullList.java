// Stand-in for Minecraft 1.21.1's net.minecraft.core.NonNullList: only what PatientZero and the host call.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import org.jetbrains.annotations.Nullable;

public class NonNullList<E> extends ArrayList<E> {
    @Nullable private final E defaultValue;

    protected NonNullList(Collection<E> list, @Nullable E defaultValue) {
        super(list);
        this.defaultValue = defaultValue;
    }

    public static <E> NonNullList<E> create() { return new NonNullList<>(List.of(), null); }
    public static <E> NonNullList<E> withSize(int size, E defaultValue) { return new NonNullList<>(Collections.nCopies(size, defaultValue), defaultValue); }

    // A sized list clears back to its default value.
    @Override
    public void clear() {
        if (defaultValue == null) super.clear();
        else replaceAll(e -> defaultValue);
    }
}
