package miverel.patientzero;

import miverel.patientzero.compat.CcTweakedCompat;
import miverel.patientzero.registry.ModArmorMaterials;
import miverel.patientzero.registry.ModAttachments;
import miverel.patientzero.registry.ModBlockEntities;
import miverel.patientzero.registry.ModBlocks;
import miverel.patientzero.registry.ModCreativeTabs;
import miverel.patientzero.registry.ModItems;
import miverel.patientzero.registry.ModMenus;
import miverel.patientzero.registry.ModSounds;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("patientzero")
public final class PatientZeroMod {
    public static final Logger LOGGER = LoggerFactory.getLogger("patientzero");

    public PatientZeroMod(IEventBus modEventBus, ModContainer modContainer) {
        // The registers only queue their entries here; each fills in when its registry event
        // fires, so the order of these calls does not decide the registration order.
        ModAttachments.register(modEventBus);
        ModSounds.register(modEventBus);
        ModArmorMaterials.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModMenus.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        modEventBus.addListener(PatientZeroMod::commonSetup);
    }

    private static void commonSetup(FMLCommonSetupEvent event) {
        // The compat class touches the CC:Tweaked API, so it is only loaded when that mod is
        // present.
        if (ModList.get().isLoaded("computercraft")) {
            CcTweakedCompat.register();
        }
    }
}
