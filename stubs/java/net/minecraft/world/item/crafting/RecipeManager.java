// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.crafting.RecipeManager: only what PatientZero and the host call.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    // The game loads recipes from data packs; the stand-in knows the vanilla furnace recipes for meat and fish.
    public RecipeManager() {
        smelt("cooked_beef", Items.BEEF, Items.COOKED_BEEF);
        smelt("cooked_porkchop", Items.PORKCHOP, Items.COOKED_PORKCHOP);
        smelt("cooked_mutton", Items.MUTTON, Items.COOKED_MUTTON);
        smelt("cooked_chicken", Items.CHICKEN, Items.COOKED_CHICKEN);
        smelt("cooked_rabbit", Items.RABBIT, Items.COOKED_RABBIT);
        smelt("cooked_cod", Items.COD, Items.COOKED_COD);
        smelt("cooked_salmon", Items.SALMON, Items.COOKED_SALMON);
    }

    private void smelt(String name, Item input, Item output) {
        recipes.add(new RecipeHolder<>(ResourceLocation.withDefaultNamespace(name),
                new SmeltingRecipe("", CookingBookCategory.FOOD, Ingredient.of(input), new ItemStack(output), 0.35F, 200)));
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        for (RecipeHolder<?> holder : recipes) {
            if (holder.value().getType() == type && ((T) holder.value()).matches(input, level)) return Optional.of((RecipeHolder<T>) holder);
        }
        return Optional.empty();
    }
}
