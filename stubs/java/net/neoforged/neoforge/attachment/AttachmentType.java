// Stand-in for NeoForge 21.1's net.neoforged.neoforge.attachment.AttachmentType: only what PatientZero and the host call (serializable types only).
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;
import net.minecraft.nbt.Tag;
import net.neoforged.neoforge.common.util.INBTSerializable;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValueSupplier;

    private AttachmentType(Supplier<T> defaultValueSupplier) { this.defaultValueSupplier = defaultValueSupplier; }

    @SuppressWarnings("unchecked")
    INBTSerializable<Tag> create() { return (INBTSerializable<Tag>) defaultValueSupplier.get(); }

    public static <S extends INBTSerializable<T>, T extends Tag> Builder<S> serializable(Supplier<S> defaultValueSupplier) { return new Builder<>(new AttachmentType<>(defaultValueSupplier)); }

    public static class Builder<T> {
        private final AttachmentType<T> type;

        private Builder(AttachmentType<T> type) { this.type = type; }

        /**
         * The type holds only its default supplier; NeoForge's builder also offers copy-on-death
         * and copy handlers.
         */
        public AttachmentType<T> build() { return type; }
    }
}
