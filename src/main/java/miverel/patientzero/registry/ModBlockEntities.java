/*
 * Registers three block entity types. One lab_machine type is shared by all five lab machine
 * blocks, so each of them gets a LabMachineBlockEntity. The decontamination frame and the status
 * scanner each have a type bound to their own single block. The block suppliers are resolved
 * inside these lambdas, so the blocks must already be registered when this registry is filled.
 */
package miverel.patientzero.registry;

import java.util.function.Supplier;

import miverel.patientzero.device.DecontaminationFrameBlockEntity;
import miverel.patientzero.device.StatusScannerBlockEntity;
import miverel.patientzero.lab.LabMachineBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> REGISTER =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "patientzero");

    /**
     * A lab machine block not listed here would not be accepted as a valid block for this type.
     */
    public static final Supplier<BlockEntityType<LabMachineBlockEntity>> LAB_MACHINE = REGISTER.register(
            "lab_machine",
            () -> BlockEntityType.Builder.of(LabMachineBlockEntity::new,
                    ModBlocks.BLOOD_EXTRACTOR.get(),
                    ModBlocks.GENOME_SEQUENCER.get(),
                    ModBlocks.VIRUS_CONSTRUCTOR.get(),
                    ModBlocks.PETRI_INCUBATOR.get(),
                    ModBlocks.MEDICAL_ANALYZER.get()).build(null)
    );

    public static final Supplier<BlockEntityType<DecontaminationFrameBlockEntity>> DECONTAMINATION_FRAME =
            REGISTER.register("decontamination_frame", () -> BlockEntityType.Builder.of(
                    DecontaminationFrameBlockEntity::new, ModBlocks.DECONTAMINATION_FRAME.get()
            ).build(null));

    public static final Supplier<BlockEntityType<StatusScannerBlockEntity>> STATUS_SCANNER =
            REGISTER.register("status_scanner", () -> BlockEntityType.Builder.of(
                    StatusScannerBlockEntity::new, ModBlocks.STATUS_SCANNER.get()
            ).build(null));

    private ModBlockEntities() {}

    public static void register(IEventBus modBus) { REGISTER.register(modBus); }
}
