/*
 * Checks what a start of the mod leaves in place: a creative tab holding every registered item
 * with an English name, the extractor time config, two ComputerCraft generic sources and a
 * genomes.json template in the config folder. The second test edits that file between
 * saveAndReload calls. A valid edit changes what GenomeCatalog returns, and an unparsable file
 * falls back to the built-in genomes.
 */
package miverel.patientzero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import dan200.computercraft.api.ComputerCraftAPI;

import miverel.patientzero.genetics.BloodType;
import miverel.patientzero.genetics.GeneModule;
import miverel.patientzero.genetics.GenomeCatalog;
import miverel.patientzero.registry.ModCreativeTabs;
import miverel.patientzero.registry.ModItems;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

class ModLoadingTest {
    private final Scene scene = Scene.start();

    @Test
    void theModLoadsItsRegistersConfigTabAndPeripherals() {
        CreativeModeTab tab = ModCreativeTabs.MAIN.get();
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        List<String> names = tab.getDisplayItems().stream().map(stack -> stack.getHoverName().getString()).toList();
        // The tab must show as many stacks as there are registered items.
        assertEquals(ModItems.REGISTER.getEntries().size(), names.size());
        assertTrue(names.contains("Virus Constructor"), names.toString());
        // An untranslated name would show its dotted key.
        assertTrue(names.stream().noneMatch(name -> name.contains(".")), "every item has an English name: " + names);
        assertEquals(200, Config.EXTRACTOR_TIME.get());
        assertEquals(2, ComputerCraftAPI.genericSources().size());
        assertTrue(new ItemStack(ModItems.LAB_ENCYCLOPEDIA.get()).getHoverName().getString().contains("Encyclopedia"));
    }

    @Test
    void theGenomeTemplateIsWrittenAndItsEditsAreReadOnTheNextStart() throws Exception {
        Path file = FMLPaths.CONFIGDIR.get().resolve("patientzero/genomes.json");
        assertTrue(Files.exists(file), "template written on first start");
        assertEquals(List.of(GeneModule.ENTERIC_TROPISM), GenomeCatalog.get("minecraft:cow").genes());
        // Relies on the first "enteric_tropism" in the file being the cow's entry.
        Files.writeString(file, Files.readString(file).replaceFirst("\"enteric_tropism\"", "\"cytotoxin\""));
        scene.game.saveAndReload();
        assertEquals(List.of(GeneModule.CYTOTOXIN), GenomeCatalog.get("minecraft:cow").genes());
        Files.writeString(file, "{ not json");
        scene.game.saveAndReload();
        assertEquals(List.of(GeneModule.ENTERIC_TROPISM), GenomeCatalog.get("minecraft:cow").genes(), "a broken file leaves the defaults");
        assertEquals(BloodType.ICHOR, GenomeCatalog.get("minecraft:zombie").bloodType());
        // A species with no entry gets a fallback genome: the cellular marker, the latency gene
        // and a zero immunity bias.
        assertEquals(List.of("cellular"), GenomeCatalog.get("othermod:thing").markers());
        assertEquals(List.of(GeneModule.LATENCY), GenomeCatalog.get("othermod:thing").genes());
        assertEquals(0, GenomeCatalog.get("othermod:thing").immunityBias());
    }
}
