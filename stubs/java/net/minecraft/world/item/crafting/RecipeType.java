// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.crafting.RecipeType: only what PatientZero and the host call.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<SmeltingRecipe> SMELTING = new RecipeType<>() {};
}
