/*
 * Declares the mod's items on one NeoForge deferred item register under the patientzero namespace.
 * Each constant holds a supplier, so the item object is built only when item registration fires,
 * and that happens only after register(bus) attaches the register to the mod event bus. Plain
 * materials, data-carrying items and block items go through three small factories that fix the
 * stack size or link the item to a block from ModBlocks. Items with their own behaviour name their
 * class directly, and each armor piece pairs a ModArmorMaterials material with a slot and an
 * explicit durability.
 */
package miverel.patientzero.registry;

import miverel.patientzero.item.AntiviralItem;
import miverel.patientzero.item.BloodAnalysisItem;
import miverel.patientzero.item.BloodSyringeItem;
import miverel.patientzero.item.CellCultureItem;
import miverel.patientzero.item.DataTooltipItem;
import miverel.patientzero.item.EmptySyringeItem;
import miverel.patientzero.item.LabEncyclopediaItem;
import miverel.patientzero.item.VaccineSyringeItem;
import miverel.patientzero.item.VirusDoseItem;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    /**
     * Must stay the first static field: static initializers run top to bottom and every constant
     * below calls REGISTER during class initialization, so declaring it lower would leave it null
     * when they run.
     */
    public static final DeferredRegister.Items REGISTER = DeferredRegister.createItems("patientzero");

    public static final DeferredItem<EmptySyringeItem> EMPTY_SYRINGE =
            REGISTER.register("empty_syringe", () -> new EmptySyringeItem(new Item.Properties().stacksTo(16)));
    /**
     * Filled blood syringes stack to one, so each occupies its own slot, while empty ones stack to
     * 16.
     */
    public static final DeferredItem<BloodSyringeItem> BLOOD_SYRINGE =
            REGISTER.register("blood_syringe", () -> new BloodSyringeItem(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<Item> EMPTY_VIAL = simple("empty_vial", 32);
    public static final DeferredItem<CellCultureItem> CELL_CULTURE =
            REGISTER.register("cell_culture", () -> new CellCultureItem(new Item.Properties().stacksTo(16)));
    public static final DeferredItem<Item> VIRAL_BASE = simple("viral_base", 16);
    /**
     * dataItem is called with a stack size of 1 here and on the two cartridge/prototype lines
     * below, so each of these items sits alone in a slot.
     */
    public static final DeferredItem<DataTooltipItem> GENOME_SAMPLE = dataItem("genome_sample", 1);
    public static final DeferredItem<Item> ANALYSIS_REAGENT = simple("analysis_reagent", 32);
    public static final DeferredItem<Item> ORGANIC_COMPOUND = simple("organic_compound", 64);
    public static final DeferredItem<Item> NUTRIENT_AGAR = simple("nutrient_agar", 32);
    public static final DeferredItem<Item> BLANK_DATA_CARTRIDGE = simple("blank_data_cartridge", 16);
    public static final DeferredItem<DataTooltipItem> RESEARCH_CARTRIDGE = dataItem("research_cartridge", 1);
    public static final DeferredItem<DataTooltipItem> VIRUS_PROTOTYPE = dataItem("virus_prototype", 1);
    public static final DeferredItem<VirusDoseItem> VIRUS_DOSE =
            REGISTER.register("virus_dose", () -> new VirusDoseItem(new Item.Properties().stacksTo(64)));
    public static final DeferredItem<BloodAnalysisItem> BLOOD_ANALYSIS =
            REGISTER.register("blood_analysis", () -> new BloodAnalysisItem(new Item.Properties().stacksTo(1)));
    public static final DeferredItem<VaccineSyringeItem> VACCINE_SYRINGE =
            REGISTER.register("vaccine_syringe", () -> new VaccineSyringeItem(new Item.Properties().stacksTo(1)));
    public static final DeferredItem<AntiviralItem> ANTIVIRAL =
            REGISTER.register("antiviral", () -> new AntiviralItem(new Item.Properties().stacksTo(16)));
    /**
     * No stacksTo call, so the encyclopedia keeps the default maximum stack size of 64.
     */
    public static final DeferredItem<LabEncyclopediaItem> LAB_ENCYCLOPEDIA =
            REGISTER.register("lab_encyclopedia", () -> new LabEncyclopediaItem(new Item.Properties()));

    /**
     * durability() sets the maximum damage and also limits the stack to one; the respirator mask
     * wears out at 110, while the hazmat pieces range from 220 to 320.
     */
    public static final DeferredItem<ArmorItem> LAB_MASK =
            REGISTER.register("lab_mask", () -> new ArmorItem(ModArmorMaterials.RESPIRATOR, ArmorItem.Type.HELMET,
                    new Item.Properties().durability(110)));
    public static final DeferredItem<ArmorItem> HAZMAT_HOOD =
            REGISTER.register("hazmat_hood", () -> new ArmorItem(ModArmorMaterials.HAZMAT, ArmorItem.Type.HELMET,
                    new Item.Properties().durability(220)));
    public static final DeferredItem<ArmorItem> HAZMAT_JACKET =
            REGISTER.register("hazmat_jacket", () -> new ArmorItem(ModArmorMaterials.HAZMAT, ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().durability(320)));
    public static final DeferredItem<ArmorItem> HAZMAT_LEGGINGS =
            REGISTER.register("hazmat_leggings", () -> new ArmorItem(ModArmorMaterials.HAZMAT, ArmorItem.Type.LEGGINGS,
                    new Item.Properties().durability(300)));
    public static final DeferredItem<ArmorItem> HAZMAT_BOOTS =
            REGISTER.register("hazmat_boots", () -> new ArmorItem(ModArmorMaterials.HAZMAT, ArmorItem.Type.BOOTS,
                    new Item.Properties().durability(240)));

    /**
     * Each machine block gets a block item with the same registry name, so it can be held in an
     * inventory and placed.
     */
    public static final DeferredItem<BlockItem> BLOOD_EXTRACTOR =
            blockItem("blood_extractor", ModBlocks.BLOOD_EXTRACTOR);
    public static final DeferredItem<BlockItem> GENOME_SEQUENCER =
            blockItem("genome_sequencer", ModBlocks.GENOME_SEQUENCER);
    public static final DeferredItem<BlockItem> VIRUS_CONSTRUCTOR =
            blockItem("virus_constructor", ModBlocks.VIRUS_CONSTRUCTOR);
    public static final DeferredItem<BlockItem> PETRI_INCUBATOR =
            blockItem("petri_incubator", ModBlocks.PETRI_INCUBATOR);
    public static final DeferredItem<BlockItem> MEDICAL_ANALYZER =
            blockItem("medical_analyzer", ModBlocks.MEDICAL_ANALYZER);
    public static final DeferredItem<BlockItem> DECONTAMINATION_FRAME =
            blockItem("decontamination_frame", ModBlocks.DECONTAMINATION_FRAME);
    public static final DeferredItem<BlockItem> STATUS_SCANNER =
            blockItem("status_scanner", ModBlocks.STATUS_SCANNER);

    private ModItems() {
    }

    /**
     * Must be called during mod setup; until then none of the constants above is bound, and get()
     * on them has no value to return.
     */
    public static void register(IEventBus bus) {
        REGISTER.register(bus);
    }

    /**
     * Factory for items with no behaviour of their own, differing only in name and maximum stack
     * size.
     */
    private static DeferredItem<Item> simple(String name, int stack) {
        return REGISTER.register(name, () -> new Item(new Item.Properties().stacksTo(stack)));
    }

    private static DeferredItem<DataTooltipItem> dataItem(String name, int stack) {
        return REGISTER.register(name, () -> new DataTooltipItem(new Item.Properties().stacksTo(stack)));
    }

    private static DeferredItem<BlockItem> blockItem(
            String name,
            DeferredBlock<? extends Block> block) {
        // block.get() runs inside the supplier rather than at field initialization, so the block
        // is looked up only when items are registered and must already exist by then.
        return REGISTER.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }
}
