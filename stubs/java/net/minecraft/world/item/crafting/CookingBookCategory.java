// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.crafting.CookingBookCategory: only what PatientZero and the host call.
package net.minecraft.world.item.crafting;

public enum CookingBookCategory {
    FOOD, BLOCKS, MISC
}
