/*
 * Registers the mod's blocks: five lab machines made through one helper that pairs a name with a
 * MachineKind, plus a decontamination frame and a status scanner. All seven share hardness 3.5,
 * blast resistance 8.0 and the metal sound, and each needs the correct tool to drop. Only the
 * frame sets noOcclusion. The menu and block entity tell machines apart by the kind passed here,
 * not by the block name.
 */
package miverel.patientzero.registry;

import miverel.patientzero.device.DecontaminationFrameBlock;
import miverel.patientzero.device.StatusScannerBlock;
import miverel.patientzero.lab.LabMachineBlock;
import miverel.patientzero.lab.MachineKind;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    public static final DeferredRegister.Blocks REGISTER =
            DeferredRegister.createBlocks("patientzero");

    /**
     * EXTRACTOR selects the extractor slot layout in the lab machine menu.
     */
    public static final DeferredBlock<LabMachineBlock> BLOOD_EXTRACTOR = machine(
            "blood_extractor",
            MachineKind.EXTRACTOR
    );
    public static final DeferredBlock<LabMachineBlock> GENOME_SEQUENCER = machine(
            "genome_sequencer",
            MachineKind.SEQUENCER
    );
    /**
     * CONSTRUCTOR selects the wider menu layout with slot 3 shown.
     */
    public static final DeferredBlock<LabMachineBlock> VIRUS_CONSTRUCTOR = machine(
            "virus_constructor",
            MachineKind.CONSTRUCTOR
    );
    public static final DeferredBlock<LabMachineBlock> PETRI_INCUBATOR = machine(
            "petri_incubator",
            MachineKind.INCUBATOR
    );
    public static final DeferredBlock<LabMachineBlock> MEDICAL_ANALYZER = machine(
            "medical_analyzer",
            MachineKind.ANALYZER
    );
    public static final DeferredBlock<DecontaminationFrameBlock> DECONTAMINATION_FRAME =
            REGISTER.register("decontamination_frame", () -> new DecontaminationFrameBlock(
                    BlockBehaviour.Properties.of()
                            .strength(3.5F, 8.0F)
                            .sound(SoundType.METAL)
                            .requiresCorrectToolForDrops()
                            .noOcclusion()
            ));
    public static final DeferredBlock<StatusScannerBlock> STATUS_SCANNER =
            REGISTER.register("status_scanner", () -> new StatusScannerBlock(
                    BlockBehaviour.Properties.of()
                            .strength(3.5F, 8.0F)
                            .sound(SoundType.METAL)
                            .requiresCorrectToolForDrops()
            ));

    private ModBlocks() {}

    public static void register(IEventBus modBus) { REGISTER.register(modBus); }

    /**
     * The kind is captured by the supplier, so each registered block gets its own kind when the
     * registry builds it.
     */
    private static DeferredBlock<LabMachineBlock> machine(String name, MachineKind kind) {
        return REGISTER.register(name, () -> new LabMachineBlock(
                kind,
                BlockBehaviour.Properties.of()
                        .strength(3.5F, 8.0F)
                        .sound(SoundType.METAL)
                        .requiresCorrectToolForDrops()
        ));
    }
}
