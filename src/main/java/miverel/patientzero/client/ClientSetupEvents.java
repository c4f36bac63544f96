/*
 * Client-side mod-bus setup: at client setup it gives the encyclopedia item a callback that opens
 * the encyclopedia screen, and it binds the lab machine menu type to its screen class.
 */
package miverel.patientzero.client;

import miverel.patientzero.item.LabEncyclopediaItem;
import miverel.patientzero.registry.ModMenus;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(modid = "patientzero", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ClientSetupEvents {
    private ClientSetupEvents() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        LabEncyclopediaItem.setClientOpener(() -> {
            // The client instance and the current screen are looked up when the callback runs, not
            // at setup, so whatever screen is open then becomes the parent.
            Minecraft minecraft = Minecraft.getInstance();
            minecraft.setScreen(new EncyclopediaScreen(minecraft.screen, null));
        });
    }

    @SubscribeEvent
    public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        // The constructor reference must fit the menu screen factory shape of menu, player
        // inventory and title.
        event.register(ModMenus.LAB_MACHINE.get(), LabMachineScreen::new);
    }
}
