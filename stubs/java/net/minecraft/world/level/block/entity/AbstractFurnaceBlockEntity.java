// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity: only what PatientZero and the host call (smelting with coal, no menu).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractFurnaceBlockEntity extends BlockEntity {
    // Slots: 0 input, 1 fuel, 2 result.
    protected NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
    int litTime;
    int cookingProgress;

    protected AbstractFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public static void serverTick(Level level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity furnace) {
        NonNullList<ItemStack> items = furnace.items;
        RegistryAccess access = level.registryAccess();
        RecipeHolder<?> recipe = level.getRecipeManager().getRecipeFor(RecipeType.SMELTING, new SingleRecipeInput(items.get(0)), level).orElse(null);
        if (furnace.litTime > 0) furnace.litTime--;
        // Only coal lights it, for 1600 ticks; the game takes any fuel at its own burn time.
        if (furnace.litTime <= 0 && items.get(1).is(Items.COAL) && canBurn(access, recipe, items)) {
            furnace.litTime = 1600;
            items.get(1).shrink(1);
        }
        // Unlit progress resets to 0, where the game winds it back by 2 per tick.
        if (furnace.litTime <= 0 || !canBurn(access, recipe, items)) {
            furnace.cookingProgress = 0;
        } else if (++furnace.cookingProgress >= ((AbstractCookingRecipe) recipe.value()).getCookingTime()) {
            furnace.cookingProgress = 0;
            burn(access, recipe, items, 99, furnace);
        }
    }

    private static boolean canBurn(RegistryAccess registryAccess, RecipeHolder<?> recipe, NonNullList<ItemStack> items) {
        if (items.get(0).isEmpty() || recipe == null) return false;
        ItemStack result = recipe.value().getResultItem(registryAccess);
        ItemStack output = items.get(2);
        return output.isEmpty() || ItemStack.isSameItemSameComponents(output, result) && output.getCount() + result.getCount() <= output.getMaxStackSize();
    }

    // Cooks one input into the result slot; the project's mixin hooks this method by name and signature.
    private static boolean burn(RegistryAccess registryAccess, RecipeHolder<?> recipe, NonNullList<ItemStack> items, int maxStackSize, AbstractFurnaceBlockEntity furnace) {
        // Ignores maxStackSize and lacks the game's wet-sponge bucket case.
        if (!canBurn(registryAccess, recipe, items)) return false;
        ItemStack result = recipe.value().getResultItem(registryAccess);
        if (items.get(2).isEmpty()) items.set(2, result.copy());
        else items.get(2).grow(result.getCount());
        items.get(0).shrink(1);
        return true;
    }

    public ItemStack getItem(int slot) { return items.get(slot); }
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // Uses Slot0 to Slot2 keys, not the game's Items list, so the two save formats do not mix.
        for (int slot = 0; slot < 3; slot++) items.set(slot, ItemStack.parseOptional(registries, tag.getCompound("Slot" + slot)));
        litTime = tag.getInt("BurnTime");
        cookingProgress = tag.getInt("CookTime");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        for (int slot = 0; slot < 3; slot++) if (!items.get(slot).isEmpty()) tag.put("Slot" + slot, items.get(slot).save(registries));
        tag.putInt("BurnTime", litTime);
        tag.putInt("CookTime", cookingProgress);
    }
}
