// Stand-in for NeoForge 21.1's net.neoforged.neoforge.items.ItemStackHandler: only what PatientZero and the host call.
package net.neoforged.neoforge.items;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.util.INBTSerializable;

public class ItemStackHandler implements IItemHandler, INBTSerializable<CompoundTag> {
    protected NonNullList<ItemStack> stacks;

    public ItemStackHandler(int size) { stacks = NonNullList.withSize(size, ItemStack.EMPTY); }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    @Override public int getSlots() { return stacks.size(); }
    @Override public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }
    protected void onContentsChanged(int slot) {}

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks.get(slot);
        if (simulate) return existing.copyWithCount(Math.min(amount, existing.getCount()));
        // Shrinks the stored stack in place rather than putting a new stack in the slot as
        // NeoForge does.
        ItemStack taken = existing.split(amount);
        onContentsChanged(slot);
        return taken;
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        ListTag items = new ListTag();
        // Every slot is written by position, empty ones as empty tags, without NeoForge's Slot and
        // Size keys.
        stacks.forEach(stack -> items.add(stack.isEmpty() ? new CompoundTag() : stack.save(provider)));
        CompoundTag tag = new CompoundTag();
        tag.put("Items", items);
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        ListTag items = tag.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < items.size(); i++) stacks.set(i, ItemStack.parseOptional(provider, items.getCompound(i)));
    }
}
