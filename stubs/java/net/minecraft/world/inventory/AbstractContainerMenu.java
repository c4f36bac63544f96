// Stand-in for Minecraft 1.21.1's net.minecraft.world.inventory.AbstractContainerMenu: only what PatientZero and the host call.
package net.minecraft.world.inventory;

import java.util.List;
import java.util.stream.IntStream;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private final MenuType<?> menuType;
    // The game keeps a list of data slots; the mod adds one ContainerData.
    private ContainerData data = new SimpleContainerData(0);
    // What the client was last told.
    private int[] remoteData;
    private ItemStack carried = ItemStack.EMPTY;
    private int stateId;
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }
    public Slot getSlot(int slotId) { return slots.get(slotId); }
    public int getStateId() { return stateId; }
    public ItemStack getCarried() { return carried; }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    /**
     * Replaces the single ContainerData rather than adding to a list, so only the last call's
     * values sync; the game keeps every one.
     */
    protected void addDataSlots(ContainerData data) { this.data = data; }
    public void setData(int id, int value) { data.set(id, value); }
    private int[] dataValues() { return IntStream.range(0, data.getCount()).map(data::get).toArray(); }

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        NonNullList<ItemStack> items = NonNullList.create();
        slots.forEach(slot -> items.add(slot.getItem().copy()));
        synchronizer.sendInitialData(this, items, carried.copy(), remoteData = dataValues());
    }

    /**
     * Only data values are sent; the game also resyncs changed slots and the carried stack.
     */
    public void broadcastChanges() {
        if (synchronizer == null) return;
        int[] values = dataValues();
        for (int i = 0; i < values.length; i++) if (remoteData[i] != values[i]) synchronizer.sendDataChange(this, i, values[i]);
        remoteData = values;
    }

    public void initializeContents(int stateId, List<ItemStack> items, ItemStack carried) {
        for (int i = 0; i < items.size(); i++) getSlot(i).set(items.get(i));
        this.carried = carried;
        this.stateId = stateId;
    }

    public boolean clickMenuButton(Player player, int id) { return false; }
    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);

    // PICKUP: button 0 moves whole stacks, button 1 half a stack or one item.
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Negative ids do nothing here; the game drops the carried stack for a click outside the
        // window (-999).
        if (slotId < 0 || button > 1) return;
        Slot slot = slots.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
            return;
        }
        ItemStack inSlot = slot.getItem();
        boolean same = ItemStack.isSameItemSameComponents(inSlot, carried);
        if (inSlot.isEmpty() || same && slot.mayPlace(carried)) {
            carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
        } else if (!slot.mayPickup(player)) {
            return;
        } else if (carried.isEmpty()) {
            carried = slot.remove(button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2);
            slot.onTake(player, carried);
        } else if (slot.mayPlace(carried)) {
            if (carried.getCount() > slot.getMaxStackSize(carried)) return;
            slot.set(carried);
            carried = inSlot;
        } else if (same) {
            ItemStack taken = slot.remove(carried.getMaxStackSize() - carried.getCount());
            carried.grow(taken.getCount());
            slot.onTake(player, taken);
        }
        slot.setChanged();
    }

    // Merges into equal stacks of slots [start, end), then into the first empty slot.
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack current = slot.getItem();
                if (!slot.mayPlace(stack)) continue;
                if (pass == 0 && stack.isStackable() && ItemStack.isSameItemSameComponents(stack, current)) {
                    int add = Math.min(stack.getCount(), slot.getMaxStackSize(current) - current.getCount());
                    if (add <= 0) continue;
                    stack.shrink(add);
                    current.grow(add);
                    slot.setChanged();
                    moved = true;
                } else if (pass == 1 && current.isEmpty()) {
                    slot.set(stack.split(slot.getMaxStackSize(stack)));
                    return true;
                }
            }
        }
        return moved;
    }

    // The server puts what the cursor still holds back into the player's inventory.
    public void removed(Player player) {
        if (!player.level().isClientSide && !player.getInventory().add(carried)) player.drop(carried, false);
        carried = ItemStack.EMPTY;
    }
}
