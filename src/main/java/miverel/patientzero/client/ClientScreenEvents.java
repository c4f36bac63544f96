/*
 * On the client, catches the opening of a vanilla book screen and swaps in the encyclopedia screen
 * when the player holds the lab encyclopedia.
 */
package miverel.patientzero.client;

import miverel.patientzero.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.gui.screens.inventory.LecternScreen;
import net.minecraft.world.item.WrittenBookItem;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * No bus is given, so this listens on the game event bus, and only on the physical client.
 */
@EventBusSubscriber(modid = "patientzero", value = Dist.CLIENT)
public final class ClientScreenEvents {
    private ClientScreenEvents() {}

    @SubscribeEvent
    public static void replaceVanillaBook(ScreenEvent.Opening event) {
        // A lectern's screen is a book screen too, but it shows the lectern's book for its open menu.
        if (!(event.getNewScreen() instanceof BookViewScreen) || event.getNewScreen() instanceof LecternScreen) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        // Without a player there are no held items to inspect, so the vanilla screen is left
        // unchanged.
        if (minecraft.player == null) {
            return;
        }
        boolean encyclopediaInMainHand = minecraft.player.getMainHandItem().is(ModItems.LAB_ENCYCLOPEDIA.get());
        // The offhand counts only when the main hand is not a written book, because in that case
        // the opening book belongs to the main hand and should stay vanilla.
        boolean encyclopediaInOffhand = minecraft.player.getOffhandItem().is(ModItems.LAB_ENCYCLOPEDIA.get())
                && !(minecraft.player.getMainHandItem().getItem() instanceof WrittenBookItem);
        if (encyclopediaInMainHand || encyclopediaInOffhand) {
            // The screen being replaced becomes the parent so that closing returns to it, and the
            // null gene opens on the overview.
            event.setNewScreen(new EncyclopediaScreen(event.getCurrentScreen(), null));
        }
    }
}
