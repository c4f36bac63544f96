// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.crafting.SingleRecipeInput: only what PatientZero and the host call.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record SingleRecipeInput(ItemStack item) implements RecipeInput {
    @Override public ItemStack getItem(int index) { return item; }
}
