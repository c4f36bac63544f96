// Stand-in for Minecraft 1.21.1's net.minecraft.world.inventory.MenuType (with NeoForge 21.1's IMenuTypeExtension): only what PatientZero and the host call.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> implements IMenuTypeExtension<T> {
    private final IContainerFactory<T> constructor;

    public MenuType(IContainerFactory<T> constructor) { this.constructor = constructor; }

    @Override public T create(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) { return constructor.create(containerId, playerInventory, extraData); }
}
