// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.player.Inventory: only what PatientZero and the host call.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    // Slots 0-8 are the hotbar; armor is indexed by EquipmentSlot index (0 feet .. 3 head).
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public int selected;
    public final Player player;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return items.get(selected); }

    // Merges into equal stacks (held, offhand, then the rest), then fills empty slots.
    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        for (int i = -2; i < 72 && !stack.isEmpty(); i++) {
            int slot = i == -2 ? selected : i == -1 ? 40 : i % 36;
            ItemStack current = getItem(slot);
            if (i < 36 ? !current.isStackable() || !ItemStack.isSameItemSameComponents(current, stack) : !current.isEmpty()) continue;
            if (current.isEmpty()) setItem(slot, current = stack.copyWithCount(0));
            int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - current.getCount());
            current.grow(moved);
            stack.shrink(moved);
        }
        return stack.getCount() < before;
    }

    @Override public int getContainerSize() { return 41; }
    @Override public ItemStack removeItem(int slot, int amount) { return getItem(slot).split(amount); }

    @Override public ItemStack getItem(int slot) { return slot < 36 ? items.get(slot) : slot < 40 ? armor.get(slot - 36) : offhand.get(0); }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot < 36) items.set(slot, stack);
        else if (slot < 40) armor.set(slot - 36, stack);
        else offhand.set(0, stack);
    }

    public ListTag save(ListTag list) {
        for (int i = 0; i < 41; i++) {
            if (getItem(i).isEmpty()) continue;
            CompoundTag tag = (CompoundTag) getItem(i).save(player.level().registryAccess());
            // Armor and offhand are saved under their container index 36 to 40 here; the game
            // saves armor as 100 to 103 and the offhand as 150, and reads those back.
            tag.putByte("Slot", (byte) i);
            list.add(tag);
        }
        return list;
    }

    public void load(ListTag list) {
        for (int i = 0; i < 41; i++) setItem(i, ItemStack.EMPTY);
        for (int i = 0; i < list.size(); i++) {
            setItem(list.getCompound(i).getByte("Slot"), ItemStack.parseOptional(player.level().registryAccess(), list.getCompound(i)));
        }
    }
}
