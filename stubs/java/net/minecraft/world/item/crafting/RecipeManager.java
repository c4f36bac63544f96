// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.crafting.RecipeManager: only what PatientZero and the host call.
package net.minecraft.world.item.crafting;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final Map<Item, RecipeHolder<SmeltingRecipe>> smelting = new HashMap<>();

    // The game loads recipes from data packs; here: the furnace recipes for the mobs' raw meat.
    public RecipeManager() {
        Item[] pairs = {Items.BEEF, Items.COOKED_BEEF, Items.PORKCHOP, Items.COOKED_PORKCHOP, Items.MUTTON, Items.COOKED_MUTTON, Items.CHICKEN, Items.COOKED_CHICKEN};
        for (int i = 0; i < pairs.length; i += 2) {
            smelting.put(pairs[i], new RecipeHolder<>(BuiltInRegistries.ITEM.getKey(pairs[i + 1]), new SmeltingRecipe(new ItemStack(pairs[i + 1]), 200)));
        }
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return Optional.ofNullable(type == RecipeType.SMELTING ? (RecipeHolder<T>) (Object) smelting.get(input.getItem(0).getItem()) : null);
    }
}
