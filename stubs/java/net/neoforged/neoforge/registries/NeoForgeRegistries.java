// Stand-in for NeoForge 21.1's net.neoforged.neoforge.registries.NeoForgeRegistries: only what PatientZero and the host call.
package net.neoforged.neoforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;

public final class NeoForgeRegistries {
    private static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("neoforge", "attachment_types");
    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES = Registry.register(BuiltInRegistries.REGISTRY, ID, new MappedRegistry<AttachmentType<?>>(ResourceKey.createRegistryKey(ID)));
}
