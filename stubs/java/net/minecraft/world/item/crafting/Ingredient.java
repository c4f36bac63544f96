// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.crafting.Ingredient: only what PatientZero and the host call.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import org.jetbrains.annotations.Nullable;

public final class Ingredient implements Predicate<ItemStack> {
    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) { this.items = items; }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new));
    }

    public ItemStack[] getItems() { return items; }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        return stack != null && Arrays.stream(items).anyMatch(item -> stack.is(item.getItem()));
    }

    public boolean isEmpty() { return items.length == 0; }
}
