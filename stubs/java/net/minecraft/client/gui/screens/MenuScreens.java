// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.screens.MenuScreens: only what PatientZero and the host call.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> factory) { SCREENS.put(type, factory); }

    // Host: the open-screen packet's client half.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void create(AbstractContainerMenu menu, Minecraft minecraft, Component title) {
        minecraft.player.containerMenu = menu;
        // An unregistered menu type fails here with a NullPointerException, whereas Minecraft logs
        // a warning and opens no screen.
        minecraft.setScreen((Screen) ((ScreenConstructor) SCREENS.get(menu.getType())).create(menu, minecraft.player.getInventory(), title));
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
