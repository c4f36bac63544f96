// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity: only what PatientZero and the host call (no menu, no experience, coal as the only fuel).
package net.minecraft.world.level.block.entity;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractFurnaceBlockEntity extends BlockEntity {
    // Slots: 0 input, 1 fuel, 2 result.
    protected NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
    int litTime;
    int cookingProgress;
    private final RecipeType<? extends AbstractCookingRecipe> recipeType;

    protected AbstractFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, RecipeType<? extends AbstractCookingRecipe> recipeType) {
        super(type, pos, state);
        this.recipeType = recipeType;
    }

    protected int getBurnDuration(ItemStack fuel) { return fuel.is(Items.COAL) ? 1600 : 0; }

    public static void serverTick(Level level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity furnace) {
        if (furnace.litTime > 0) furnace.litTime--;
        ItemStack input = furnace.items.get(0);
        RecipeHolder<?> recipe = input.isEmpty() ? null : find(level, furnace.recipeType, input).orElse(null);
        RegistryAccess access = level.registryAccess();
        if (furnace.litTime <= 0 && canBurn(access, recipe, furnace.items, 99, furnace)) {
            furnace.litTime = furnace.getBurnDuration(furnace.items.get(1));
            if (furnace.litTime > 0) furnace.items.get(1).shrink(1);
        }
        if (furnace.litTime > 0 && canBurn(access, recipe, furnace.items, 99, furnace)) {
            int total = ((AbstractCookingRecipe) recipe.value()).getCookingTime();
            if (++furnace.cookingProgress >= total) {
                furnace.cookingProgress = 0;
                burn(access, recipe, furnace.items, 99, furnace);
                furnace.setChanged();
            }
        } else {
            furnace.cookingProgress = 0;
        }
    }

    private static <T extends AbstractCookingRecipe> Optional<RecipeHolder<T>> find(Level level, RecipeType<T> type, ItemStack input) {
        return level.getRecipeManager().getRecipeFor(type, new SingleRecipeInput(input), level);
    }

    private static boolean canBurn(RegistryAccess registryAccess, @Nullable RecipeHolder<?> recipe, NonNullList<ItemStack> items, int maxStackSize, AbstractFurnaceBlockEntity furnace) {
        if (items.get(0).isEmpty() || recipe == null) return false;
        ItemStack result = recipe.value().getResultItem(registryAccess);
        ItemStack output = items.get(2);
        if (output.isEmpty()) return !result.isEmpty();
        int count = output.getCount() + result.getCount();
        return ItemStack.isSameItemSameComponents(output, result) && count <= maxStackSize && count <= output.getMaxStackSize();
    }

    // Cooks one input into the result slot; the project's mixin hooks this method by name and signature.
    private static boolean burn(RegistryAccess registryAccess, @Nullable RecipeHolder<?> recipe, NonNullList<ItemStack> items, int maxStackSize, AbstractFurnaceBlockEntity furnace) {
        if (!canBurn(registryAccess, recipe, items, maxStackSize, furnace)) return false;
        ItemStack result = recipe.value().getResultItem(registryAccess);
        if (items.get(2).isEmpty()) items.set(2, result.copy());
        else items.get(2).grow(result.getCount());
        items.get(0).shrink(1);
        return true;
    }

    public ItemStack getItem(int slot) { return items.get(slot); }

    // A new kind of input restarts the cooking, as in the game.
    public void setItem(int slot, ItemStack stack) {
        if (slot == 0 && !ItemStack.isSameItemSameComponents(items.get(0), stack)) cookingProgress = 0;
        items.set(slot, stack);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        items = NonNullList.withSize(3, ItemStack.EMPTY);
        for (Tag entry : tag.getList("Items", Tag.TAG_COMPOUND)) {
            items.set(((CompoundTag) entry).getInt("Slot"), ItemStack.parseOptional(registries, (CompoundTag) entry));
        }
        litTime = tag.getInt("BurnTime");
        cookingProgress = tag.getInt("CookTime");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (int slot = 0; slot < 3; slot++) {
            if (items.get(slot).isEmpty()) continue;
            CompoundTag slotTag = (CompoundTag) items.get(slot).save(registries);
            slotTag.putInt("Slot", slot);
            list.add(slotTag);
        }
        tag.put("Items", list);
        tag.putInt("BurnTime", litTime);
        tag.putInt("CookTime", cookingProgress);
    }
}
