// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.crafting.SmeltingRecipe: only what PatientZero and the host call.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class SmeltingRecipe extends AbstractCookingRecipe {
    public SmeltingRecipe(ItemStack result, int cookingTime) { super(result, cookingTime); }
}
