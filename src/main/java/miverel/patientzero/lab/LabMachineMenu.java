/*
 * Builds the container menu for a lab machine: eight machine slots backed by the block entity's
 * item handler, then 27 player inventory slots and 9 hotbar slots, with the machine's four-value
 * ContainerData kept in sync. The client constructor reads a block position from the buffer and
 * looks up the block entity there. If none is found, the menu uses a fresh handler, fresh data and
 * the EXTRACTOR layout, so only machine can be null. Which machine slots show on screen depends on
 * the kind. kind, status and progress read data indices 3, 2, and 0 and 1.
 */
package miverel.patientzero.lab;

import miverel.patientzero.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

public final class LabMachineMenu extends AbstractContainerMenu {
    private static final int MACHINE_SLOTS = 8;
    /**
     * Used as both x and y for slots a kind does not show. The slot still exists, so menu indices
     * stay the same for every kind.
     */
    private static final int HIDDEN_SLOT = -10_000;

    private final LabMachineBlockEntity machine;
    private final ContainerData data;

    public LabMachineMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buffer) {
        this(containerId, playerInventory, resolveMachine(playerInventory, buffer.readBlockPos()));
    }

    public LabMachineMenu(int containerId, Inventory playerInventory, LabMachineBlockEntity machine) {
        super(ModMenus.LAB_MACHINE.get(), containerId);
        this.machine = machine;
        // The fallback has four entries to match indices 0 to 3, which are read below.
        this.data = machine == null ? new SimpleContainerData(4) : machine.data();
        ItemStackHandler handler = machine == null ? new ItemStackHandler(MACHINE_SLOTS) : machine.inventory();
        MachineKind kind = machine == null ? MachineKind.EXTRACTOR : machine.kind();
        // The constructor layout is wider, so the player inventory shifts right from 43 to 135.
        int playerInventoryX = kind == MachineKind.CONSTRUCTOR ? 135 : 43;

        for (int index = 0; index < MACHINE_SLOTS; index++) {
            int x = machineSlotX(kind, index);
            // Hidden slots get the hidden value on both axes. Visible machine slots sit in one row
            // at y 114.
            int y = x == HIDDEN_SLOT ? HIDDEN_SLOT : 114;
            // Slots 5 and up are output-only.
            if (index >= 5) {
                addSlot(new SlotItemHandler(handler, index, x, y) {
                    @Override
                    public boolean mayPlace(ItemStack stack) {
                        return false;
                    }
                });
            } else {
                addSlot(new SlotItemHandler(handler, index, x, y));
            }
        }

        // Player inventory indices 9 to 35 become menu slots 8 to 34. For example, row 1, column 2
        // is inventory index 20, drawn at x 79 and y 183 in the extractor layout.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(playerInventory, column + row * 9 + 9,
                        playerInventoryX + column * 18, 165 + row * 18));
            }
        }
        // Hotbar indices 0 to 8 become menu slots 35 to 43.
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(playerInventory, column, playerInventoryX + column * 18, 223));
        }
        // Registers the data so its four values are sent to the client, where the accessors below
        // read them.
        addDataSlots(data);
    }

    public LabMachineBlockEntity machine() { return machine; }

    public MachineKind kind() {
        // Clamps the synced ordinal into range: -1 gives the first kind, and a value past the end
        // gives the last.
        return MachineKind.values()[Math.max(0, Math.min(MachineKind.values().length - 1, data.get(3)))];
    }

    public MachineStatus status() {
        // An out-of-range value falls back to IDLE through byOrdinal.
        return MachineStatus.byOrdinal(data.get(2));
    }

    public float progress() {
        // Progress is data 0 divided by data 1, capped at 1. For example, 30 of 120 gives 0.25. A
        // total of zero or less gives 0 and avoids dividing by zero.
        return data.get(1) <= 0 ? 0.0F : Math.min(1.0F, (float) data.get(0) / data.get(1));
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (machine == null) return false;
        machine.handleButton(id);
        // Every id is passed to the machine, but only ids 0 to 7 are reported as handled.
        return id >= 0 && id <= 7;
    }

    @Override
    public boolean stillValid(Player player) {
        if (machine == null || machine.isRemoved()) return false;
        BlockPos pos = machine.getBlockPos();
        // The player must be in the same level and within 8 blocks of the block centre, since 64
        // is 8 squared.
        return player.level() == machine.getLevel()
                && player.distanceToSqr(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D) <= 64.0D;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack copy = ItemStack.EMPTY;
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return copy;

        ItemStack slotStack = slot.getItem();
        copy = slotStack.copy();
        // A machine slot empties into the player slots, searched from the end, so the hotbar fills
        // first.
        if (index < MACHINE_SLOTS) {
            if (!moveItemStackTo(slotStack, MACHINE_SLOTS, slots.size(), true)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(slotStack, 0, 5, false)) {
            return ItemStack.EMPTY;
        }
        // An emptied slot is set to EMPTY and a partly moved stack is set again, so the change is
        // reported: a machine slot's setChanged does not reach the machine's item handler.
        if (slotStack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.set(slotStack);
        slot.onTake(player, slotStack);
        return copy;
    }

    private static LabMachineBlockEntity resolveMachine(Inventory inventory, BlockPos pos) {
        // Returns null when the position holds no lab machine, which selects the fallback layout.
        return inventory.player.level().getBlockEntity(pos) instanceof LabMachineBlockEntity machine
                ? machine : null;
    }

    private static int machineSlotX(MachineKind kind, int slot) {
        // The extractor shows slots 0, 1, 5, 6 and 7. The constructor shows 0, 1, 2, 3 and 7. Any
        // other kind shows 0, 1, 2 and 7. Slot 4 is never shown.
        return switch (slot) {
            case 0 -> 20;
            case 1 -> 50;
            case 2 -> usesContainer(kind) ? 80 : HIDDEN_SLOT;
            case 3 -> kind == MachineKind.CONSTRUCTOR ? 110 : HIDDEN_SLOT;
            case 4 -> HIDDEN_SLOT;
            case 5 -> kind == MachineKind.EXTRACTOR ? 164 : HIDDEN_SLOT;
            case 6 -> kind == MachineKind.EXTRACTOR ? 188 : HIDDEN_SLOT;
            case 7 -> 218;
            default -> HIDDEN_SLOT;
        };
    }

    private static boolean usesContainer(MachineKind kind) {
        return kind != MachineKind.EXTRACTOR;
    }
}
