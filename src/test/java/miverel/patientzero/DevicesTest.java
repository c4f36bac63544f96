/*
 * Drives three lab devices through a live scene: the decontamination frame, the status scanner and
 * the virus constructor. Each test places a block and sets up infected cows or contaminated
 * stacks, or loads the machine's slots. It then advances the game and checks the results. Results
 * are read back in three ways: disease and stack state through DiseaseManager and StackData,
 * recorded output lines through Out, and peripheral calls made by name through Computer. The cow
 * helper and the infection and strain helpers from DiseaseTest supply the subjects. No roll
 * decides whether a subject is infected.
 */
package miverel.patientzero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import miverel.patientzero.data.StackData;
import miverel.patientzero.disease.DiseaseManager;
import miverel.patientzero.genetics.GeneModule;
import miverel.patientzero.lab.LabMachineBlockEntity;
import miverel.patientzero.registry.ModItems;
import miverel.patientzero.virus.VirusStrain;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import standin.Computer;
import standin.Out;

class DevicesTest {
    /**
     * JUnit makes a new test instance for each test method by default, so every test starts from
     * its own Scene.start() result.
     */
    private final Scene scene = Scene.start();

    /**
     * Puts a cow on the block's top face, centred: block (4, 64, 4) gives (4.5, 65, 4.5). The
     * frame and scanner tests need the subject standing right on the device.
     */
    private LivingEntity cowAbove(BlockPos block) {
        LivingEntity cow = EntityType.COW.create(scene.level);
        cow.setPos(block.getX() + 0.5, block.getY() + 1, block.getZ() + 0.5);
        scene.level.addFreshEntity(cow);
        return cow;
    }

    @Test
    void theFrameCleansCreaturesAndDroppedMeatThatItsRulesAllow() {
        BlockPos frame = scene.place(ModItems.DECONTAMINATION_FRAME.get(), new BlockPos(4, 64, 4));
        LivingEntity cow = cowAbove(frame);
        // Both strains target cows. The shelled one adds ENVIRONMENTAL_SHELL, which this test
        // expects to survive the frame, while the LATENCY-only strain does not.
        VirusStrain weak = DiseaseTest.strain(List.of("minecraft:cow"), List.of(), GeneModule.LATENCY);
        VirusStrain shelled = DiseaseTest.strain(List.of("minecraft:cow"), List.of("x"), GeneModule.ENVIRONMENTAL_SHELL, GeneModule.LATENCY);
        DiseaseTest.infect(cow, weak);
        ItemStack weakMeat = new ItemStack(Items.BEEF);
        StackData.writeContamination(weakMeat, weak);
        ItemStack shelledMeat = new ItemStack(Items.BEEF);
        StackData.writeContamination(shelledMeat, shelled);
        // Both drops sit exactly where the cow stands, so the frame sees creature and items in one
        // place.
        ItemEntity weakDrop = new ItemEntity(scene.level, frame.getX() + 0.5, frame.getY() + 1, frame.getZ() + 0.5, weakMeat);
        ItemEntity shelledDrop = new ItemEntity(scene.level, frame.getX() + 0.5, frame.getY() + 1, frame.getZ() + 0.5, shelledMeat);
        scene.level.addFreshEntity(weakDrop);
        scene.level.addFreshEntity(shelledDrop);
        // The player stands on the frame as well, because the test expects an action bar line
        // reporting the cleaning.
        scene.player().setPos(frame.getX() + 0.5, frame.getY() + 1, frame.getZ() + 0.5);
        // The frame must act within these 20 ticks; all four assertions below depend on it having
        // run at least once.
        scene.game.tick(20);
        assertTrue(DiseaseManager.strains(cow).isEmpty());
        assertTrue(StackData.readContamination(weakDrop.getItem()).isEmpty());
        assertTrue(StackData.readContamination(shelledDrop.getItem()).isPresent(), "a shelled strain resists");
        assertTrue(Out.lines().stream().anyMatch(line -> line.contains("[actionbar] Dev: ")), "the player is told");
    }

    @Test
    void theScannerChimesForANewSubjectAndReportsItOnUse() {
        BlockPos scanner = scene.place(ModItems.STATUS_SCANNER.get(), new BlockPos(-4, 64, 4));
        scene.hold(ItemStack.EMPTY);
        scene.click(scanner);
        // With nothing on top, the scanner's reply is the last recorded line.
        assertTrue(Out.lines().getLast().contains("Nothing is standing"), Out.lines().getLast());
        LivingEntity cow = cowAbove(scanner);
        DiseaseTest.infect(cow, DiseaseTest.strain(List.of("minecraft:cow"), List.of(), GeneModule.LATENCY));
        // Clears earlier output so the sound and particle checks can only match what the new
        // subject caused during the next 10 ticks.
        Out.clear();
        scene.game.tick(10);
        assertTrue(Out.lines().stream().anyMatch(line -> line.startsWith("[sound] patientzero:machine_complete")));
        assertTrue(Out.lines().stream().anyMatch(line -> line.startsWith("[particles] minecraft:electric_spark")));
        scene.click(scanner);
        // The report must name the cow and the count of its infections, here 1.
        assertTrue(Out.lines().getLast().contains("Cow") && Out.lines().getLast().contains("1"), Out.lines().getLast());
        Computer computer = new Computer(scene.level);
        assertEquals(true, computer.call(scanner, "hasSubject"));
        assertEquals("minecraft:cow", ((Map<?, ?>) computer.call(scanner, "getSubject")).get("entity_type"));
        // One list entry for the single infection given above; antibodies stay empty because
        // nothing has recovered or been vaccinated.
        assertEquals(1, ((List<?>) computer.call(scanner, "getInfections")).size());
        assertEquals(List.of(), computer.call(scanner, "getAntibodies"));
    }

    @Test
    void aComputerReadsTheConstructorsDesignAndStartsIt() {
        BlockPos pos = scene.place(ModItems.VIRUS_CONSTRUCTOR.get(), new BlockPos(0, 64, -4));
        LabMachineBlockEntity machine = (LabMachineBlockEntity) scene.level.getBlockEntity(pos);
        ItemStack cartridge = new ItemStack(ModItems.RESEARCH_CARTRIDGE.get());
        StackData.writeResearch(cartridge, List.of("minecraft:cow"));
        // Slot layout used here: 3 holds the research cartridge, 0 the viral base, 1 the organic
        // compound (a full stack of 64), 2 the empty vial.
        machine.inventory().setStackInSlot(3, cartridge);
        machine.inventory().setStackInSlot(0, new ItemStack(ModItems.VIRAL_BASE.get()));
        machine.inventory().setStackInSlot(1, new ItemStack(ModItems.ORGANIC_COMPOUND.get(), 64));
        machine.inventory().setStackInSlot(2, new ItemStack(ModItems.EMPTY_VIAL.get()));
        // One tick comes before any computer call, and listResearch is then expected to already
        // hold the cartridge's species.
        scene.game.tick(1);
        Computer computer = new Computer(scene.level);
        assertEquals("constructor", computer.call(pos, "getMachineType"));
        assertEquals(List.of("minecraft:cow"), computer.call(pos, "listResearch"));
        // The only gene offered is "enteric_tropism", so the later selection of it is the one
        // valid choice.
        assertEquals(List.of("enteric_tropism"), computer.call(pos, "listAvailableGenes"));
        assertEquals(false, computer.call(pos, "selectGene", "Enteric_Tropism", true), "gene ids are exact");
        assertEquals(false, computer.call(pos, "selectTarget", "minecraft:pig", true), "only remembered species");
        // Rejected while neither a target nor a gene is selected.
        assertEquals(false, computer.call(pos, "start"), "nothing selected yet");
        assertEquals(true, computer.call(pos, "selectTarget", "minecraft:cow", true));
        assertEquals(true, computer.call(pos, "selectGene", "enteric_tropism", true));
        Map<?, ?> design = (Map<?, ?>) computer.call(pos, "getDesign");
        // With one target and one gene selected the design reports capacity 2, and its organic
        // cost must match VirusStrain.calculateOrganicCost for the same inputs.
        assertEquals(2, ((Number) design.get("capacity_used")).intValue());
        assertEquals(VirusStrain.calculateOrganicCost(1, List.of(GeneModule.ENTERIC_TROPISM)), ((Number) design.get("organic_cost")).intValue());
        assertEquals(true, computer.call(pos, "start"));
        // A second start is refused while the first run is going.
        assertFalse((Boolean) computer.call(pos, "start"), "already running");
    }

    @Test
    void aBrokenMachineKeepsItsResearchMemoryInTheDroppedItem() {
        BlockPos pos = scene.place(ModItems.VIRUS_CONSTRUCTOR.get(), new BlockPos(8, 64, -4));
        ItemStack cartridge = new ItemStack(ModItems.RESEARCH_CARTRIDGE.get());
        StackData.writeResearch(cartridge, List.of("minecraft:pig"));
        ((LabMachineBlockEntity) scene.level.getBlockEntity(pos)).inventory().setStackInSlot(3, cartridge);
        // One tick lets the machine take the cartridge's species into its memory before the block
        // is broken.
        scene.game.tick(1);
        // Breaks the block as a player would: playerWillDestroy first, then removal; the dropped
        // machine item is then searched for within one block.
        scene.level.getBlockState(pos).getBlock().playerWillDestroy(scene.level, pos, scene.level.getBlockState(pos), scene.player());
        scene.level.removeBlock(pos, false);
        ItemStack dropped = scene.level.getEntitiesOfClass(ItemEntity.class, new net.minecraft.world.phys.AABB(pos).inflate(1),
                drop -> drop.getItem().is(ModItems.VIRUS_CONSTRUCTOR.get())).getFirst().getItem();
        // The species list travels inside the dropped item.
        assertEquals(List.of("minecraft:pig"), List.copyOf(StackData.readMachineMemory(dropped)));
        BlockPos again = new BlockPos(12, 64, -4);
        scene.hold(dropped);
        // Placing that item elsewhere must restore the list into the new block entity.
        scene.click(again);
        assertEquals(List.of("minecraft:pig"), ((LabMachineBlockEntity) scene.level.getBlockEntity(again)).researchList());
    }
}
