// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.crafting.Ingredient: only what PatientZero and the host call.
package net.minecraft.world.item.crafting;

import net.minecraft.world.level.ItemLike;

public record Ingredient(ItemLike... items) {
    public static Ingredient of(ItemLike... items) { return new Ingredient(items); }
}
