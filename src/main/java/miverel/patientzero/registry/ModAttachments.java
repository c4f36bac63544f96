/*
 * Registers the diseases data attachment. Holders get a DiseaseCarrier made by its no-argument
 * constructor, and serializable makes it save and load with the holder's data.
 */
package miverel.patientzero.registry;

import java.util.function.Supplier;

import miverel.patientzero.disease.DiseaseCarrier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> REGISTER =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "patientzero");
    /**
     * Code reads this through the supplier. Calling get before registration completes is not
     * valid.
     */
    public static final Supplier<AttachmentType<DiseaseCarrier>> DISEASES = REGISTER.register(
            "diseases",
            () -> AttachmentType.serializable(DiseaseCarrier::new).build()
    );

    private ModAttachments() {}

    public static void register(IEventBus modBus) { REGISTER.register(modBus); }
}
