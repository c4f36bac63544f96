/*
 * Drives each lab machine through the steps a player takes: placing the block, opening its screen,
 * shift-clicking inputs in from the inventory, ticking for the machine's configured time, and then
 * reading the output slots. The low slot indices belong to the machine, and the player's inventory
 * starts at 8, which is where Scene.shiftClickIn searches. Statuses are read from the client menu,
 * so the tests tick once after each change before they check. The render helper records every
 * string drawn on a screen, so screen text can be checked without a display.
 */
package miverel.patientzero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import miverel.patientzero.data.StackData;
import miverel.patientzero.genetics.GeneModule;
import miverel.patientzero.lab.LabMachineBlockEntity;
import miverel.patientzero.lab.LabMachineMenu;
import miverel.patientzero.lab.MachineStatus;
import miverel.patientzero.registry.ModItems;
import miverel.patientzero.virus.VirusStrain;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class LabMachinesTest {
    private final Scene scene = Scene.start();
    /**
     * The += 2 in machine runs before the position is built, so the first machine sits at x = -2,
     * the next at 0, then 2, and so on, and no two share a block.
     */
    private int nextX = -4;

    /** Places the machine within reach, since a menu closes when its player walks 8 blocks away. */
    private BlockPos machine(Item block) {
        return scene.place(block, new BlockPos(nextX += 2, 64, 3));
    }

    private LabMachineBlockEntity at(BlockPos pos) {
        // Reads the server-side block entity; the client copy is reached through minecraft.level
        // instead.
        return (LabMachineBlockEntity) scene.level.getBlockEntity(pos);
    }

    private MachineStatus shownStatus() {
        // Reads the status from the menu of the open screen, which is the synced value the player
        // sees, not the server's.
        return ((LabMachineMenu) ((AbstractContainerScreen<?>) scene.minecraft.screen).getMenu()).status();
    }

    /**
     * Leaves the hand holding the filled syringe; the copy keeps the sample after later hold calls
     * replace the hand.
     */
    private ItemStack bloodOf(EntityType<?> type) {
        scene.hold(new ItemStack(ModItems.EMPTY_SYRINGE.get()));
        scene.useOn(scene.spawn(type, 1.5, 0));
        return scene.held().copy();
    }

    @Test
    void extractorTurnsBloodIntoGenomeCultureAndSyringe() {
        // Blood is drawn first, because opening the machine empties the hand.
        ItemStack blood = bloodOf(EntityType.COW);
        BlockPos pos = machine(ModItems.BLOOD_EXTRACTOR.get());
        scene.open(pos);
        // Two vials, so one run uses one and leaves 2 - 1 = 1.
        scene.shiftClickIn(new ItemStack(ModItems.EMPTY_VIAL.get(), 2));
        scene.shiftClickIn(blood);
        assertTrue(scene.slot(0).getItem().is(ModItems.BLOOD_SYRINGE.get()), "shift-click puts the sample in its slot");
        assertEquals(2, scene.slot(1).getItem().getCount());
        // Two ticks beyond the configured time give the run some slack to finish and hand out its
        // outputs.
        scene.game.tick(Config.EXTRACTOR_TIME.get() + 2);
        assertEquals("minecraft:cow", StackData.readSpecies(scene.slot(7).getItem(), "genome_species"));
        assertTrue(scene.slot(5).getItem().is(ModItems.CELL_CULTURE.get()));
        assertTrue(scene.slot(6).getItem().is(ModItems.EMPTY_SYRINGE.get()));
        assertEquals(1, scene.slot(1).getItem().getCount());
        assertTrue(scene.slot(0).getItem().isEmpty());
    }

    @Test
    void sequencerAddsEachGenomeToTheCartridge() {
        BlockPos pos = machine(ModItems.GENOME_SEQUENCER.get());
        scene.open(pos);
        // Two reagents, one for each species sequenced in the loop.
        scene.shiftClickIn(new ItemStack(ModItems.ANALYSIS_REAGENT.get(), 2));
        scene.shiftClickIn(new ItemStack(ModItems.BLANK_DATA_CARTRIDGE.get()));
        for (String species : List.of("minecraft:cow", "minecraft:pig")) {
            ItemStack genome = new ItemStack(ModItems.GENOME_SAMPLE.get());
            StackData.writeSpecies(genome, "genome_species", species);
            scene.shiftClickIn(genome);
            scene.game.tick(Config.SEQUENCER_TIME.get() + 2);
            // The finished cartridge goes back into the container slot for the next sample.
            scene.click(7, ClickType.PICKUP);
            // Picking up slot 7 puts the cartridge on the cursor; clicking slot 2 puts it down
            // into the cartridge slot.
            scene.click(2, ClickType.PICKUP);
        }
        // Both species remain, so each run adds to the cartridge's research rather than replacing
        // it.
        assertEquals(Set.of("minecraft:cow", "minecraft:pig"), StackData.readResearch(at(pos).inventory().getStackInSlot(2)));
    }

    @Test
    void constructorBuildsTheDesignPickedWithTheScreensButtons() {
        ItemStack cartridge = new ItemStack(ModItems.RESEARCH_CARTRIDGE.get());
        StackData.writeResearch(cartridge, List.of("minecraft:cow", "minecraft:pig", "minecraft:cave_spider"));
        BlockPos pos = machine(ModItems.VIRUS_CONSTRUCTOR.get());
        scene.open(pos);
        scene.shiftClickIn(cartridge);
        // One tick lets the cartridge and the status sync to the client menu.
        scene.game.tick(1);
        assertTrue(scene.slot(3).getItem().is(ModItems.RESEARCH_CARTRIDGE.get()), "the cartridge lands in the memory slot");
        assertEquals(MachineStatus.IDLE, shownStatus());
        // Widgets: 0 previous target, 1 toggle target, 2 next target, 3 previous gene, 4 toggle gene,
        // 5 next gene, 6 start, 7 clear.
        scene.press(1);
        // Toggles the first target on, steps back to the cave spider and toggles it on as well.
        scene.press(0);
        scene.press(1);
        scene.game.tick(1);
        assertEquals(MachineStatus.INCOMPATIBLE_TARGETS, shownStatus(), "a cow and a cave spider share no marker");
        // Toggles the cave spider off, steps back to the pig and toggles it on, which leaves cow
        // and pig.
        scene.press(1);
        scene.press(0);
        scene.press(1);
        // Four passes of toggle then next select four genes, more than the design can hold.
        for (int gene = 0; gene < 4; gene++) {
            scene.press(4);
            scene.press(5);
        }
        scene.game.tick(1);
        assertEquals(MachineStatus.CAPACITY_EXCEEDED, shownStatus());
        // One more toggle deselects a gene, which leaves the three genes asserted at the end and
        // fits the capacity.
        scene.press(4);
        scene.game.tick(1);
        LabMachineBlockEntity client = (LabMachineBlockEntity) scene.minecraft.level.getBlockEntity(pos);
        assertEquals(Set.of("minecraft:cow", "minecraft:pig"), client.selectedTargets(), "the client copy shows the design");
        // The design is now valid, but the base, compound and vial are still missing.
        assertEquals(MachineStatus.MISSING_INPUTS, shownStatus());
        scene.shiftClickIn(new ItemStack(ModItems.VIRAL_BASE.get()));
        // A full stack of 64 makes the amount consumed easy to check against organicCost.
        scene.shiftClickIn(new ItemStack(ModItems.ORGANIC_COMPOUND.get(), 64));
        scene.shiftClickIn(new ItemStack(ModItems.EMPTY_VIAL.get()));
        scene.game.tick(1);
        assertEquals(MachineStatus.READY, shownStatus());
        // Capacity and cost are read from the server before the start, because the run time and
        // the compound use depend on them.
        int capacity = at(pos).capacityUsed();
        int cost = at(pos).organicCost();
        scene.press(6);
        scene.game.tick(1);
        assertEquals(MachineStatus.RUNNING, shownStatus());
        // Each unit of capacity adds 60 ticks; a capacity of 5, for example, waits the base time
        // plus 300 ticks.
        scene.game.tick(Config.CONSTRUCTOR_TIME.get() + 60 * capacity);
        VirusStrain strain = StackData.readStrain(scene.slot(7).getItem()).orElseThrow();
        assertEquals(List.of("minecraft:cow", "minecraft:pig"), strain.targetSpecies());
        // The markers shared by cow and pig, unlike the cow and cave spider pair refused earlier.
        assertEquals(List.of("cellular", "mammal"), strain.targetMarkers());
        assertEquals(List.of(GeneModule.RESPIRATORY_TROPISM, GeneModule.ENTERIC_TROPISM, GeneModule.HEMORRHAGIC_FACTOR), strain.modules());
        assertEquals(64 - cost, scene.slot(1).getItem().getCount());
        assertTrue(scene.slot(3).getItem().is(ModItems.RESEARCH_CARTRIDGE.get()), "the memory cartridge is kept");
    }

    @Test
    void incubatorGrowsDosesFromACultureAndAVaccineInASyringe() {
        VirusStrain strain = VirusStrain.create(List.of("minecraft:cow"), List.of("cellular"), List.of(GeneModule.LATENCY));
        ItemStack prototype = new ItemStack(ModItems.VIRUS_PROTOTYPE.get());
        StackData.writeStrain(prototype, strain);
        BlockPos pos = machine(ModItems.PETRI_INCUBATOR.get());
        scene.open(pos);
        scene.shiftClickIn(prototype);
        scene.shiftClickIn(new ItemStack(ModItems.NUTRIENT_AGAR.get(), 2));
        scene.shiftClickIn(new ItemStack(ModItems.CELL_CULTURE.get()));
        // Integer division halves the strain's incubation time; an incubationTicks of 1201, for
        // example, adds 600 ticks to the base.
        int time = Config.INCUBATOR_BASE_TIME.get() + strain.incubationTicks() / 2;
        scene.game.tick(time + 2);
        // The copy is taken before the quick move, which takes the stack out of the output slot.
        ItemStack doses = scene.slot(7).getItem().copy();
        // Emptying the output makes room for the vaccine from the second run.
        scene.click(7, ClickType.QUICK_MOVE);
        assertTrue(doses.is(ModItems.VIRUS_DOSE.get()));
        assertEquals(4, doses.getCount());
        assertEquals(strain.id(), StackData.readStrain(doses).orElseThrow().id());
        // An empty syringe as the container turns the second run into a vaccine instead of doses.
        scene.shiftClickIn(new ItemStack(ModItems.EMPTY_SYRINGE.get()));
        scene.game.tick(time + 2);
        assertTrue(scene.slot(7).getItem().is(ModItems.VACCINE_SYRINGE.get()));
        assertTrue(scene.slot(0).getItem().is(ModItems.VIRUS_PROTOTYPE.get()), "the prototype is kept");
    }

    @Test
    void analyzerWritesTheSamplesReport() {
        scene.hold(new ItemStack(ModItems.EMPTY_SYRINGE.get()));
        // Using the syringe in the air fills it with the player's own blood.
        scene.use();
        ItemStack ownBlood = scene.held().copy();
        BlockPos pos = machine(ModItems.MEDICAL_ANALYZER.get());
        scene.open(pos);
        scene.shiftClickIn(ownBlood);
        scene.shiftClickIn(new ItemStack(ModItems.ANALYSIS_REAGENT.get()));
        scene.shiftClickIn(new ItemStack(ModItems.EMPTY_VIAL.get()));
        scene.game.tick(Config.ANALYZER_TIME.get() + 2);
        ItemStack report = scene.slot(7).getItem();
        assertEquals("minecraft:player", StackData.readAnalysisSpecies(report));
        assertEquals(scene.player().getUUID().toString(), StackData.readAnalysisSubjectId(report));
    }

    @Test
    void eachMachineScreenShowsStatusInstructionsHintsAndProgress() {
        List<Item> machines = List.of(ModItems.BLOOD_EXTRACTOR.get(), ModItems.GENOME_SEQUENCER.get(),
                ModItems.VIRUS_CONSTRUCTOR.get(), ModItems.PETRI_INCUBATOR.get(), ModItems.MEDICAL_ANALYZER.get());
        for (Item block : machines) {
            // Each machine is placed in a new spot and its screen is opened in turn.
            AbstractContainerScreen<?> screen = scene.open(machine(block));
            // The pointer rests on the empty primary slot, so its hint shows as a tooltip.
            List<String> shown = render(screen, screen.getGuiLeft() + screen.getMenu().getSlot(0).x + 4,
                    screen.getGuiTop() + screen.getMenu().getSlot(0).y + 4);
            String all = String.join("\n", shown);
            // An untranslated key would show as its raw text, which contains the mod's key prefix.
            assertFalse(all.contains("patientzero."), "untranslated key on the screen: " + all);
            assertTrue(shown.contains("Idle: put the inputs in"), all);
            // Checks that more than six lines are drawn, enough to cover the status, instructions,
            // hint and progress lines together.
            assertTrue(shown.size() > 6, all);
        }
    }

    /** Renders the screen and returns every line of text drawn on it. */
    static List<String> render(AbstractContainerScreen<?> screen, int mouseX, int mouseY) {
        List<String> lines = new ArrayList<>();
        // A 1280x720 image with a 640x360 GUI size matches the window and GUI scale that
        // Minecraft.setScreen uses for screens.
        GuiGraphics graphics = new GuiGraphics(new BufferedImage(1280, 720, BufferedImage.TYPE_INT_RGB), 640, 360) {
            @Override
            public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
                StringBuilder line = new StringBuilder();
                // Rebuilds the text one code point at a time; returning true keeps the visit going
                // to the end.
                text.accept((index, style, codePoint) -> {
                    line.appendCodePoint(codePoint);
                    return true;
                });
                lines.add(line.toString());
                // Still draws, so rendering goes on as it would without the capture.
                return super.drawString(font, text, x, y, color, shadow);
            }
        };
        screen.render(graphics, mouseX, mouseY, 0.0F);
        return lines;
    }
}
