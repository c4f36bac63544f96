// Stand-in for NeoForge 21.1's net.neoforged.neoforge.network.IContainerFactory: only what PatientZero and the host call.
package net.neoforged.neoforge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public interface IContainerFactory<T extends AbstractContainerMenu> {
    T create(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf data);
}
