// Stand-in for NeoForge 21.1's net.neoforged.neoforge.attachment.AttachmentHolder: only what PatientZero and the host call.
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@SuppressWarnings("unchecked")
public abstract class AttachmentHolder {
    public static final String ATTACHMENTS_NBT_KEY = "neoforge:attachments";
    private final Map<AttachmentType<?>, INBTSerializable<Tag>> attachments = new IdentityHashMap<>();

    public final <T> boolean hasData(Supplier<AttachmentType<T>> type) { return attachments.containsKey(type.get()); }
    // Created from the type's default on first access, as NeoForge does.
    public final <T> T getData(Supplier<AttachmentType<T>> type) { return (T) attachments.computeIfAbsent(type.get(), t -> t.create()); }
    public final <T> T setData(Supplier<AttachmentType<T>> type, T data) { return (T) attachments.put(type.get(), (INBTSerializable<Tag>) data); }

    /**
     * Always gives a tag, empty when nothing is held, whereas NeoForge gives null when nothing was
     * written.
     */
    protected final CompoundTag serializeAttachments(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> tag.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), value.serializeNBT(provider)));
        return tag;
    }

    protected final void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            // An unknown key is not skipped here: type is null and create throws, while NeoForge
            // logs and skips it.
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            INBTSerializable<Tag> value = type.create();
            value.deserializeNBT(provider, tag.get(key));
            attachments.put(type, value);
        }
    }
}
