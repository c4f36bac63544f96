// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.crafting.RecipeInput: only what PatientZero and the host call.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public interface RecipeInput {
    ItemStack getItem(int index);
}
