// Stand-in for Minecraft 1.21.1's net.minecraft.world.inventory.Slot: only what PatientZero and the host call.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container container;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public int getContainerSlot() { return slot; }
    public boolean mayPlace(ItemStack stack) { return true; }
    public boolean mayPickup(Player player) { return true; }
    public ItemStack getItem() { return container.getItem(slot); }
    public boolean hasItem() { return !getItem().isEmpty(); }
    public void set(ItemStack stack) { container.setItem(slot, stack); }
    // The player's inventory, the only container, needs no notice.
    public void setChanged() {}
    public int getMaxStackSize() { return 99; }
    public int getMaxStackSize(ItemStack stack) { return Math.min(getMaxStackSize(), stack.getMaxStackSize()); }
    public ItemStack remove(int amount) { return container.removeItem(slot, amount); }
    public void onTake(Player player, ItemStack stack) { setChanged(); }

    // Puts up to increment items of stack (same item as here, or this is empty) here; returns the rest.
    public ItemStack safeInsert(ItemStack stack, int increment) {
        ItemStack current = hasItem() ? getItem() : stack.copyWithCount(0);
        int moved = Math.min(Math.min(increment, stack.getCount()), getMaxStackSize(stack) - current.getCount());
        if (moved <= 0 || !mayPlace(stack)) return stack;
        current.grow(moved);
        stack.shrink(moved);
        set(current);
        return stack;
    }
}
