// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.crafting.AbstractCookingRecipe: only what PatientZero and the host call.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractCookingRecipe implements Recipe<SingleRecipeInput> {
    protected final ItemStack result;
    protected final int cookingTime;

    /**
     * No ingredient, group or experience, unlike the game; RecipeManager does the matching.
     */
    protected AbstractCookingRecipe(ItemStack result, int cookingTime) {
        this.result = result;
        this.cookingTime = cookingTime;
    }

    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    public int getCookingTime() { return cookingTime; }
}
