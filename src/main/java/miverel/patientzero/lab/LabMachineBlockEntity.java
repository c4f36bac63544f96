package miverel.patientzero.lab;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import miverel.patientzero.Config;
import miverel.patientzero.data.BloodSample;
import miverel.patientzero.data.StackData;
import miverel.patientzero.disease.DiseaseManager;
import miverel.patientzero.disease.ExposureRoute;
import miverel.patientzero.genetics.GeneModule;
import miverel.patientzero.genetics.GenomeCatalog;
import miverel.patientzero.registry.ModBlockEntities;
import miverel.patientzero.registry.ModItems;
import miverel.patientzero.registry.ModSounds;
import miverel.patientzero.virus.VirusStrain;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Shared block entity of the five lab machines. Slots: 0 primary, 1 reagent, 2 container,
 * 3 memory, 4 unused, 5 and 6 side outputs, 7 result. Only the constructor has a design and a
 * research memory; for the other kinds they stay empty.
 */
public final class LabMachineBlockEntity extends BlockEntity implements MenuProvider {
    private final ItemStackHandler inventory = new ItemStackHandler(8) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return accepts(slot, stack);
        }
    };
    /**
     * Same order as LabMachineMenu reads it. On the client the menu writes synced values back
     * through set; the kind always comes from the block.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> maxProgress;
                case 2 -> status.ordinal();
                case 3 -> kind().ordinal();
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case 0 -> progress = value;
                case 1 -> maxProgress = value;
                case 2 -> status = MachineStatus.byOrdinal(value);
                default -> { }
            }
        }

        @Override
        public int getCount() {
            return 4;
        }
    };
    /**
     * Insertion order is the order the target cursor walks through.
     */
    private final Set<String> memory = new LinkedHashSet<>();
    private final Set<String> selectedTargets = new LinkedHashSet<>();
    private final Set<GeneModule> selectedModules = EnumSet.noneOf(GeneModule.class);
    private int targetCursor;
    private int moduleCursor;
    private int progress;
    /**
     * Length of the current run; 0 means no run is going on.
     */
    private int maxProgress;
    private MachineStatus status = MachineStatus.IDLE;

    public LabMachineBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.LAB_MACHINE.get(), pos, blockState);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, LabMachineBlockEntity machine) {
        machine.remember(StackData.readResearch(machine.inventory.getStackInSlot(3)));
        MachineStatus before = machine.status;
        Plan plan = machine.plan();
        if (machine.maxProgress > 0) {
            // A run stops as soon as its inputs or design stop being valid, and starts over later.
            if (plan.status() != MachineStatus.READY) {
                machine.startRun(0);
            } else if (++machine.progress >= machine.maxProgress) {
                machine.finish(level, plan);
                machine.startRun(0);
                plan = machine.plan();
            }
        } else if (plan.status() == MachineStatus.READY && machine.kind() != MachineKind.CONSTRUCTOR) {
            // The constructor waits for requestStart, so a half-made design is never built.
            machine.startRun(plan.time());
        }
        machine.status = machine.maxProgress > 0 ? MachineStatus.RUNNING : plan.status();
        // Progress is saved with the machine, so every running tick marks it for saving.
        if (machine.maxProgress > 0 || machine.status != before) machine.setChanged();
    }

    public MachineKind kind() {
        return ((LabMachineBlock) getBlockState().getBlock()).kind();
    }

    public ItemStackHandler inventory() {
        return inventory;
    }

    public ContainerData data() {
        return data;
    }

    public List<String> researchList() {
        return List.copyOf(memory);
    }

    /**
     * Blank when nothing is remembered. Cursors are wrapped on read, since the memory can grow
     * after they were set.
     */
    public String currentTarget() {
        return memory.isEmpty() ? "" : researchList().get(Math.floorMod(targetCursor, memory.size()));
    }

    public List<GeneModule> availableModules() {
        // The EnumSet yields the genes in GeneModule order, whatever order the species came in.
        Set<GeneModule> genes = EnumSet.noneOf(GeneModule.class);
        memory.forEach(species -> genes.addAll(GenomeCatalog.get(species).genes()));
        return List.copyOf(genes);
    }

    @Nullable
    public GeneModule currentModule() {
        List<GeneModule> modules = availableModules();
        return modules.isEmpty() ? null : modules.get(Math.floorMod(moduleCursor, modules.size()));
    }

    public List<String> currentModuleSources() {
        // With no current module nothing matches, since no genome lists null.
        GeneModule module = currentModule();
        return memory.stream().filter(species -> GenomeCatalog.get(species).genes().contains(module)).toList();
    }

    public Set<String> selectedTargets() {
        return Collections.unmodifiableSet(selectedTargets);
    }

    public Set<GeneModule> selectedModules() {
        return Collections.unmodifiableSet(selectedModules);
    }

    public int capacityUsed() {
        return selectedModules.stream().mapToInt(GeneModule::capacity).sum();
    }

    public int organicCost() {
        return VirusStrain.calculateOrganicCost(selectedTargets.size(), selectedModules);
    }

    public int previewLethality() {
        return VirusStrain.calculateLethality(selectedModules);
    }

    public int previewTransmissibility() {
        return VirusStrain.calculateTransmissibility(selectedModules);
    }

    public int previewStability() {
        return VirusStrain.calculateStability(selectedModules);
    }

    public int previewHeatResistance() {
        return VirusStrain.calculateHeatResistance(selectedModules);
    }

    public int previewImmuneEvasion() {
        return VirusStrain.calculateImmuneEvasion(selectedModules);
    }

    public int previewIncubationTicks() {
        return VirusStrain.calculateIncubationTicks(selectedModules);
    }

    /**
     * Ids match LabMachineScreen's buttons: 0/1 target cursor, 2 toggle target, 3/4 gene cursor,
     * 5 toggle gene, 6 start, 7 clear. Only the server's copy changes; the client hears of it
     * through the update tag.
     */
    public void handleButton(int id) {
        if (level == null || level.isClientSide || kind() != MachineKind.CONSTRUCTOR) return;
        switch (id) {
            // max(1, ...) keeps an empty list from dividing by zero; the cursor then stays 0.
            case 0, 1 -> targetCursor = Math.floorMod(targetCursor + (id == 0 ? -1 : 1), Math.max(1, memory.size()));
            case 2 -> {
                String target = currentTarget();
                if (!target.isBlank() && !selectedTargets.remove(target)) selectedTargets.add(target);
            }
            case 3, 4 -> moduleCursor = Math.floorMod(moduleCursor + (id == 3 ? -1 : 1), Math.max(1, availableModules().size()));
            case 5 -> {
                GeneModule module = currentModule();
                if (module != null && !selectedModules.remove(module)) selectedModules.add(module);
            }
            case 6 -> requestStart();
            case 7 -> {
                selectedTargets.clear();
                selectedModules.clear();
            }
            default -> {
                return;
            }
        }
        changed();
    }

    public boolean setTargetSelected(String species, boolean selected) {
        if (!memory.contains(species)) return false;
        if (selected) selectedTargets.add(species);
        else selectedTargets.remove(species);
        changed();
        return true;
    }

    public boolean setModuleSelected(String geneId, boolean selected) {
        // Exact ids only: GeneModule.byName would turn a typo into LATENCY.
        Optional<GeneModule> module = availableModules().stream().filter(gene -> gene.id().equals(geneId)).findFirst();
        if (module.isEmpty()) return false;
        if (selected) selectedModules.add(module.get());
        else selectedModules.remove(module.get());
        changed();
        return true;
    }

    public boolean requestStart() {
        if (kind() != MachineKind.CONSTRUCTOR || maxProgress > 0) return false;
        // Checked afresh rather than from the stored status, which is up to a tick old.
        Plan plan = plan();
        if (plan.status() != MachineStatus.READY) return false;
        startRun(plan.time());
        status = MachineStatus.RUNNING;
        setChanged();
        return true;
    }

    /**
     * Adds species to the research memory, from a cartridge in slot 3 or a placed machine item.
     */
    void remember(Collection<String> species) {
        if (memory.addAll(species)) changed();
    }

    @Override
    public Component getDisplayName() {
        return getBlockState().getBlock().getName();
    }

    @Override
    public LabMachineMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new LabMachineMenu(containerId, playerInventory, this);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("inventory", inventory.serializeNBT(registries));
        tag.put("memory", strings(memory));
        tag.put("targets", strings(selectedTargets));
        tag.put("genes", strings(selectedModules.stream().map(GeneModule::id).toList()));
        tag.putInt("target_cursor", targetCursor);
        tag.putInt("gene_cursor", moduleCursor);
        tag.putInt("progress", progress);
        tag.putInt("max_progress", maxProgress);
    }

    /**
     * Also applies the update tag on the client, so every collection is replaced, not merged.
     */
    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        inventory.deserializeNBT(registries, tag.getCompound("inventory"));
        memory.clear();
        memory.addAll(readStrings(tag.getList("memory", Tag.TAG_STRING)));
        selectedTargets.clear();
        selectedTargets.addAll(readStrings(tag.getList("targets", Tag.TAG_STRING)));
        selectedModules.clear();
        readStrings(tag.getList("genes", Tag.TAG_STRING)).forEach(id -> selectedModules.add(GeneModule.byName(id)));
        targetCursor = tag.getInt("target_cursor");
        moduleCursor = tag.getInt("gene_cursor");
        progress = tag.getInt("progress");
        maxProgress = tag.getInt("max_progress");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The screen reads the design from the client's copy, so the client gets the full state.
        return saveWithoutMetadata(registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * What a run would make from the current inputs and design, or why it cannot run. Checks go
     * in the order the status shows them: idle, capacity, targets, inputs, output space.
     */
    private Plan plan() {
        MachineKind kind = kind();
        ItemStack primary = inventory.getStackInSlot(0);
        ItemStack reagent = inventory.getStackInSlot(1);
        ItemStack container = inventory.getStackInSlot(2);
        boolean empty = primary.isEmpty() && reagent.isEmpty() && container.isEmpty();
        List<String> markers = sharedMarkers();
        if (kind == MachineKind.CONSTRUCTOR) {
            if (empty && selectedTargets.isEmpty() && selectedModules.isEmpty()) return Plan.of(MachineStatus.IDLE);
            if (capacityUsed() > Config.GENE_CAPACITY.get()) return Plan.of(MachineStatus.CAPACITY_EXCEEDED);
            if (!selectedTargets.isEmpty() && markers.isEmpty()) return Plan.of(MachineStatus.INCOMPATIBLE_TARGETS);
        } else if (empty) {
            return Plan.of(MachineStatus.IDLE);
        }
        Plan missing = Plan.of(MachineStatus.MISSING_INPUTS);
        return switch (kind) {
            case EXTRACTOR -> {
                Optional<BloodSample> sample = sample(primary);
                if (sample.isEmpty() || !reagent.is(ModItems.EMPTY_VIAL.get())) yield missing;
                ItemStack genome = new ItemStack(ModItems.GENOME_SAMPLE.get());
                StackData.writeSpecies(genome, "genome_species", sample.get().species());
                // The syringe comes back empty, next to a culture of the drawn cells.
                yield ready(Config.EXTRACTOR_TIME.get(), null, new ItemStack(ModItems.CELL_CULTURE.get()),
                        new ItemStack(ModItems.EMPTY_SYRINGE.get()), genome);
            }
            case SEQUENCER -> {
                String species = primary.is(ModItems.GENOME_SAMPLE.get()) ? StackData.readSpecies(primary, "genome_species") : "";
                boolean cartridge = container.is(ModItems.BLANK_DATA_CARTRIDGE.get()) || container.is(ModItems.RESEARCH_CARTRIDGE.get());
                if (species.isBlank() || !reagent.is(ModItems.ANALYSIS_REAGENT.get()) || !cartridge) yield missing;
                // A research cartridge in the container slot is extended rather than replaced.
                Set<String> research = StackData.readResearch(container);
                research.add(species);
                ItemStack result = new ItemStack(ModItems.RESEARCH_CARTRIDGE.get());
                StackData.writeResearch(result, research);
                yield ready(Config.SEQUENCER_TIME.get(), null, ItemStack.EMPTY, ItemStack.EMPTY, result);
            }
            case CONSTRUCTOR -> {
                if (selectedTargets.isEmpty() || !primary.is(ModItems.VIRAL_BASE.get()) || !reagent.is(ModItems.ORGANIC_COMPOUND.get())
                        || reagent.getCount() < organicCost() || !container.is(ModItems.EMPTY_VIAL.get())) yield missing;
                VirusStrain strain = VirusStrain.create(selectedTargets, markers, selectedModules);
                ItemStack prototype = new ItemStack(ModItems.VIRUS_PROTOTYPE.get());
                StackData.writeStrain(prototype, strain);
                // Every capacity point used adds 3 seconds.
                yield ready(Config.CONSTRUCTOR_TIME.get() + 60 * capacityUsed(), strain, ItemStack.EMPTY, ItemStack.EMPTY, prototype);
            }
            case INCUBATOR -> {
                Optional<VirusStrain> strain = primary.is(ModItems.VIRUS_PROTOTYPE.get()) ? StackData.readStrain(primary) : Optional.empty();
                boolean syringe = container.is(ModItems.EMPTY_SYRINGE.get());
                if (strain.isEmpty() || !reagent.is(ModItems.NUTRIENT_AGAR.get())
                        || !(syringe || container.is(ModItems.CELL_CULTURE.get()))) yield missing;
                // A culture grows four doses; a syringe takes up one vaccine instead.
                ItemStack batch = syringe ? new ItemStack(ModItems.VACCINE_SYRINGE.get()) : new ItemStack(ModItems.VIRUS_DOSE.get(), 4);
                StackData.writeStrain(batch, strain.get());
                yield ready(Config.INCUBATOR_BASE_TIME.get() + strain.get().incubationTicks() / 2, strain.get(),
                        ItemStack.EMPTY, ItemStack.EMPTY, batch);
            }
            case ANALYZER -> {
                Optional<BloodSample> sample = sample(primary);
                if (sample.isEmpty() || !reagent.is(ModItems.ANALYSIS_REAGENT.get()) || !container.is(ModItems.EMPTY_VIAL.get())) yield missing;
                ItemStack analysis = new ItemStack(ModItems.BLOOD_ANALYSIS.get());
                StackData.writeAnalysis(analysis, sample.get());
                yield ready(Config.ANALYZER_TIME.get(), null, ItemStack.EMPTY, ItemStack.EMPTY, analysis);
            }
        };
    }

    /**
     * Products are for slots 5, 6 and 7, in that order.
     */
    private Plan ready(int time, @Nullable VirusStrain exposure, ItemStack... products) {
        for (int index = 0; index < products.length; index++) {
            if (!fits(5 + index, products[index])) return Plan.of(MachineStatus.OUTPUT_BLOCKED);
        }
        return new Plan(MachineStatus.READY, time, products, exposure);
    }

    /**
     * A product only stacks onto an equal stack with room left, so strains never mix.
     */
    private boolean fits(int slot, ItemStack product) {
        ItemStack present = inventory.getStackInSlot(slot);
        return product.isEmpty() || present.isEmpty() || (ItemStack.isSameItemSameComponents(present, product)
                && present.getCount() + product.getCount() <= present.getMaxStackSize());
    }

    private void finish(Level level, Plan plan) {
        // The incubator keeps its prototype and the constructor its memory cartridge. Slot 2 is
        // always empty on the extractor, so taking from it does nothing there.
        if (kind() != MachineKind.INCUBATOR) inventory.extractItem(0, 1, false);
        inventory.extractItem(1, kind() == MachineKind.CONSTRUCTOR ? organicCost() : 1, false);
        inventory.extractItem(2, 1, false);
        for (int index = 0; index < plan.products().length; index++) {
            ItemStack product = plan.products()[index];
            ItemStack present = inventory.getStackInSlot(5 + index);
            if (product.isEmpty()) continue;
            inventory.setStackInSlot(5 + index, present.isEmpty() ? product : present.copyWithCount(present.getCount() + product.getCount()));
        }
        level.playSound(null, worldPosition, ModSounds.MACHINE_COMPLETE.get(), SoundSource.BLOCKS, 0.8F, 1.0F);
        // Handling live virus exposes everything within 4 blocks; worn gear lowers this route.
        if (plan.exposure() != null) {
            for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, new AABB(worldPosition).inflate(4.0D))) {
                DiseaseManager.tryInfect(entity, plan.exposure(), ExposureRoute.LABORATORY);
            }
        }
    }

    /**
     * Starts a run of the given length; 0 ends the current one.
     */
    private void startRun(int time) {
        progress = 0;
        maxProgress = time;
    }

    /**
     * Markers every selected target shares, in the first target's order. Empty when none is
     * selected.
     */
    private List<String> sharedMarkers() {
        return selectedTargets.stream()
                .map(species -> GenomeCatalog.get(species).markers())
                .reduce((shared, markers) -> shared.stream().filter(markers::contains).toList())
                .orElse(List.of());
    }

    private boolean accepts(int slot, ItemStack stack) {
        // Slots a kind hides, and the output slots, take nothing, so shift-clicks and automation
        // only fill the slots the kind uses.
        MachineKind kind = kind();
        return switch (slot) {
            case 0 -> stack.is(switch (kind) {
                case EXTRACTOR, ANALYZER -> ModItems.BLOOD_SYRINGE.get();
                case SEQUENCER -> ModItems.GENOME_SAMPLE.get();
                case CONSTRUCTOR -> ModItems.VIRAL_BASE.get();
                case INCUBATOR -> ModItems.VIRUS_PROTOTYPE.get();
            });
            case 1 -> stack.is(switch (kind) {
                case EXTRACTOR -> ModItems.EMPTY_VIAL.get();
                case SEQUENCER, ANALYZER -> ModItems.ANALYSIS_REAGENT.get();
                case CONSTRUCTOR -> ModItems.ORGANIC_COMPOUND.get();
                case INCUBATOR -> ModItems.NUTRIENT_AGAR.get();
            });
            case 2 -> switch (kind) {
                case EXTRACTOR -> false;
                case SEQUENCER -> stack.is(ModItems.BLANK_DATA_CARTRIDGE.get()) || stack.is(ModItems.RESEARCH_CARTRIDGE.get());
                case CONSTRUCTOR, ANALYZER -> stack.is(ModItems.EMPTY_VIAL.get());
                case INCUBATOR -> stack.is(ModItems.CELL_CULTURE.get()) || stack.is(ModItems.EMPTY_SYRINGE.get());
            };
            case 3 -> kind == MachineKind.CONSTRUCTOR && stack.is(ModItems.RESEARCH_CARTRIDGE.get());
            default -> false;
        };
    }

    /**
     * Saves and tells the client, for changes the screen reads from the block entity.
     */
    private void changed() {
        setChanged();
        if (level != null) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
    }

    private static Optional<BloodSample> sample(ItemStack stack) {
        return stack.is(ModItems.BLOOD_SYRINGE.get()) ? StackData.readBloodSample(stack) : Optional.empty();
    }

    private static ListTag strings(Collection<String> values) {
        ListTag list = new ListTag();
        values.forEach(value -> list.add(StringTag.valueOf(value)));
        return list;
    }

    private static List<String> readStrings(ListTag tag) {
        return tag.stream().map(Tag::getAsString).toList();
    }

    /**
     * Products hold one stack per output slot 5-7; exposure is the strain that a finished run
     * releases, if any.
     */
    private record Plan(MachineStatus status, int time, ItemStack[] products, @Nullable VirusStrain exposure) {
        static Plan of(MachineStatus status) {
            return new Plan(status, 0, new ItemStack[0], null);
        }
    }
}
