/*
 * Exercises the mod's items as one player uses them: drawing blood with syringes, refreshing a
 * blood analysis report, reading item tooltips, and loading an old cell culture. Each test gets a
 * fresh world, because the Scene field is built in the initializer and JUnit creates a new
 * instance for each test method. Item data goes in and out through StackData's write and read
 * helpers. The tooltip helper turns a stack's lines into plain strings so that tests can compare
 * text.
 */
package miverel.patientzero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import miverel.patientzero.data.BloodSample;
import miverel.patientzero.data.StackData;
import miverel.patientzero.disease.DiseaseManager;
import miverel.patientzero.genetics.BloodType;
import miverel.patientzero.genetics.GeneModule;
import miverel.patientzero.registry.ModItems;
import miverel.patientzero.virus.VirusStrain;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

import standin.Out;

class ItemsTest {
    private final Scene scene = Scene.start();

    private List<String> tooltip(ItemStack stack) {
        // Uses the test level and player as context and the normal flag rather than the advanced
        // one, so advanced-only lines are left out; getString drops colours and styles.
        return stack.getTooltipLines(Item.TooltipContext.of(scene.level), scene.player(), TooltipFlag.NORMAL).stream()
                .map(Component::getString).toList();
    }

    @Test
    void anEmptySyringeDrawsBloodFromACreatureAndFromOneself() {
        // The cow is placed 1.5 blocks along x from the player, close enough for the interaction
        // to reach it.
        LivingEntity cow = scene.spawn(EntityType.COW, 1.5, 0);
        // The strain targets cows, so the sample drawn from it should carry exactly one infection.
        DiseaseTest.infect(cow, DiseaseTest.strain(List.of("minecraft:cow"), List.of(), GeneModule.LATENCY));
        // With two syringes, the filled one cannot take the place of the held stack, so findFilled
        // searches the inventory for it.
        scene.hold(new ItemStack(ModItems.EMPTY_SYRINGE.get(), 2));
        scene.useOn(cow);
        BloodSample sample = StackData.readBloodSample(findFilled()).orElseThrow();
        assertEquals("minecraft:cow", sample.species());
        assertEquals(cow.getUUID().toString(), sample.subjectId());
        assertEquals(1, sample.infections().size());
        // Using the item in the air draws the player's own blood, but this first try comes right
        // after the cow draw.
        scene.use();
        assertEquals(1, scene.held().getCount(), "the syringe cools down for 10 ticks");
        scene.game.tick(10);
        scene.use();
        assertTrue(scene.held().is(ModItems.BLOOD_SYRINGE.get()), "the last syringe is filled in the hand");
        assertEquals(scene.player().getUUID().toString(), StackData.readBloodSample(scene.held()).orElseThrow().subjectId());
        assertTrue(Out.lines().stream().anyMatch(line -> line.contains("your own blood")), "message for a self draw");
        // A single syringe again, this time used on the cow, to check that a creature draw also
        // fills in the hand.
        scene.hold(new ItemStack(ModItems.EMPTY_SYRINGE.get()));
        scene.useOn(cow);
        assertEquals(cow.getUUID().toString(), StackData.readBloodSample(scene.held()).orElseThrow().subjectId(),
                "the last syringe drawn from a creature is filled in the hand");
    }

    private ItemStack findFilled() {
        // Slots 0 to 35 are the main inventory and hotbar; armour and offhand slots are not
        // searched.
        for (int slot = 0; slot < 36; slot++) {
            ItemStack stack = scene.player().getInventory().getItem(slot);
            if (stack.is(ModItems.BLOOD_SYRINGE.get())) return stack;
        }
        throw new AssertionError("no filled syringe");
    }

    @Test
    void ownBloodReportRefreshesAndAnotherPlayersIsRefused() {
        // The report is on the player's own blood and has no infections, and it is written before
        // the player is infected, so using it must pick up the new infection.
        BloodSample sample = new BloodSample("minecraft:player", scene.player().getUUID().toString(), BloodType.BLOOD, 10, List.of());
        ItemStack report = new ItemStack(ModItems.BLOOD_ANALYSIS.get());
        StackData.writeAnalysis(report, sample);
        VirusStrain strain = DiseaseTest.strain(List.of("minecraft:player"), List.of(), GeneModule.LATENCY);
        DiseaseTest.infect(scene.player(), strain);
        scene.hold(report);
        scene.use();
        assertEquals(List.of(strain), StackData.readAnalysis(scene.held()));
        assertTrue(tooltip(scene.held()).contains("Infected with " + strain.name()));
        ItemStack other = new ItemStack(ModItems.BLOOD_ANALYSIS.get());
        // This subject id matches no player's UUID, so the report belongs to someone else.
        StackData.writeAnalysis(other, new BloodSample("minecraft:player", "someone-else", BloodType.BLOOD, 10, List.of()));
        // Ticks before the second use so that any cooldown from the first use has run out and the
        // unchanged report comes only from the other subject id.
        scene.game.tick(20);
        scene.hold(other);
        scene.use();
        assertTrue(StackData.readAnalysis(scene.held()).isEmpty(), "another player's report is left as it was");
    }

    @Test
    void dataItemsShowGenomeResearchStrainAndAnalysisTooltips() {
        ItemStack genome = new ItemStack(ModItems.GENOME_SAMPLE.get());
        // Only the species is written; both gene lines are derived from it when the tooltip is
        // built.
        StackData.writeSpecies(genome, "genome_species", "minecraft:sheep");
        assertEquals(List.of("Genome Sample", "Species: Sheep", "Gene: Enteric Tropism", "Gene: Environmental Shell"), tooltip(genome));
        ItemStack cartridge = new ItemStack(ModItems.RESEARCH_CARTRIDGE.get());
        // Six species: the tooltip lists the first four in insertion order (cow, sheep, pig, bat),
        // hides bee and zombie, and ends with 6 - 4 = 2 more.
        StackData.writeResearch(cartridge, List.of("minecraft:cow", "minecraft:sheep", "minecraft:pig", "minecraft:bat", "minecraft:bee", "minecraft:zombie"));
        String research = String.join("|", tooltip(cartridge));
        // Joining with "|" lets each contains check search the whole tooltip, and the joined text
        // is the failure message.
        assertTrue(research.contains("Researched species: 6") && research.contains("Genes you can use: 6")
                && research.contains("- Bat") && !research.contains("Bee") && research.contains("...and 2 more"), research);
        VirusStrain strain = DiseaseTest.strain(List.of("minecraft:cow"), List.of(), GeneModule.CYTOTOXIN);
        String dose = String.join("|", tooltip(DiseaseTest.holding(new ItemStack(ModItems.VIRUS_DOSE.get()), strain)));
        assertTrue(dose.contains(strain.name()) && dose.contains(String.valueOf(strain.lethality())), dose);
        ItemStack report = new ItemStack(ModItems.BLOOD_ANALYSIS.get());
        // The fourth BloodSample field, 40, should appear in the report tooltip next to the
        // species and blood type names.
        StackData.writeAnalysis(report, new BloodSample("minecraft:zombie", "z", BloodType.ICHOR, 40, List.of()));
        String analysis = String.join("|", tooltip(report));
        assertTrue(analysis.contains("Zombie") && analysis.contains("Ichor") && analysis.contains("40"), analysis);
        // A prototype with no strain written shows only its name.
        assertEquals(List.of("Virus Prototype"), tooltip(new ItemStack(ModItems.VIRUS_PROTOTYPE.get())));
    }

    @Test
    void aLoadedCellCultureDropsItsLegacySpeciesAndStacksWithNewOnes() {
        ItemStack old = new ItemStack(ModItems.CELL_CULTURE.get());
        CompoundTag data = new CompoundTag();
        data.putString("cell_species", "minecraft:cow");
        CompoundTag root = new CompoundTag();
        root.put("patientzero", data);
        old.set(net.minecraft.core.component.DataComponents.CUSTOM_DATA, net.minecraft.world.item.component.CustomData.of(root));
        // Saving and parsing through NBT round-trips the stack the way a world load does, and that
        // is where the legacy cell_species entry must be dropped.
        ItemStack loaded = ItemStack.parseOptional(scene.level.registryAccess(), (CompoundTag) old.save(scene.level.registryAccess()));
        // Matching a fresh culture's components means no custom data is left, so the loaded
        // culture stacks with new ones.
        assertTrue(ItemStack.isSameItemSameComponents(loaded, new ItemStack(ModItems.CELL_CULTURE.get())));
        assertEquals(BuiltInRegistries.ITEM.getKey(ModItems.CELL_CULTURE.get()), BuiltInRegistries.ITEM.getKey(loaded.getItem()));
    }
}
