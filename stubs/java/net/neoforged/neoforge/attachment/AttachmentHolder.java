// Stand-in for NeoForge 21.1's net.neoforged.neoforge.attachment.AttachmentHolder: only what PatientZero and the host call.
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.jetbrains.annotations.Nullable;

public abstract class AttachmentHolder implements IAttachmentHolder {
    public static final String ATTACHMENTS_NBT_KEY = "neoforge:attachments";
    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    @Override
    public final boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }

    // Created from the type's default on first access, as NeoForge does.
    @Override
    @SuppressWarnings("unchecked")
    public final <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.defaultValueSupplier.apply(this));
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> @Nullable T setData(AttachmentType<T> type, T data) { return (T) attachments.put(type, data); }

    @Nullable
    @SuppressWarnings("unchecked")
    protected final CompoundTag serializeAttachments(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> {
            ResourceLocation key = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
            if (type.serializable && key != null) tag.put(key.toString(), ((INBTSerializable<Tag>) value).serializeNBT(provider));
        });
        return tag.isEmpty() ? null : tag;
    }

    @SuppressWarnings("unchecked")
    protected final void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            if (type == null || !type.serializable) continue;
            Object value = type.defaultValueSupplier.apply(this);
            ((INBTSerializable<Tag>) value).deserializeNBT(provider, tag.get(key));
            attachments.put(type, value);
        }
    }
}
