package miverel.patientzero.lab;

import miverel.patientzero.data.StackData;
import miverel.patientzero.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * One block class for all five machines; the kind decides what its block entity accepts and makes.
 */
public final class LabMachineBlock extends Block implements EntityBlock {
    private final MachineKind kind;

    public LabMachineBlock(MachineKind kind, BlockBehaviour.Properties properties) {
        super(properties);
        this.kind = kind;
    }

    public MachineKind kind() {
        return kind;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LabMachineBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Runs only on the server; the client learns progress and status through the menu's data.
        return !level.isClientSide && type == ModBlockEntities.LAB_MACHINE.get()
                ? (tickLevel, position, blockState, entity) -> LabMachineBlockEntity.tick(tickLevel, position, blockState, (LabMachineBlockEntity) entity)
                : null;
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The position goes into the buffer so the client menu can find its own block entity.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof LabMachineBlockEntity machine) {
            player.openMenu(machine, buffer -> buffer.writeBlockPos(pos));
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof LabMachineBlockEntity machine) {
            // The contents spill out like any container's, in creative mode too.
            ItemStackHandler inventory = machine.inventory();
            for (int slot = 0; slot < inventory.getSlots(); slot++) {
                popResource(level, pos, inventory.getStackInSlot(slot));
            }
            // The block has no loot table, so this is its only drop. Memory is written only when
            // there is some, so a plain machine item still stacks with fresh ones.
            if (!player.isCreative()) {
                ItemStack drop = new ItemStack(this);
                if (!machine.researchList().isEmpty()) StackData.writeMachineMemory(drop, machine.researchList());
                popResource(level, pos, drop);
            }
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // The client gets the restored memory through the update tag.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof LabMachineBlockEntity machine) {
            machine.remember(StackData.readMachineMemory(stack));
        }
    }
}
