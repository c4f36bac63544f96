package miverel.patientzero.device;

import miverel.patientzero.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * The frame has no interaction of its own; all of its work is in the block entity's tick.
 */
public final class DecontaminationFrameBlock extends Block implements EntityBlock {
    public DecontaminationFrameBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DecontaminationFrameBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Cleaning happens on the server only, so the client gets no ticker. The cast below relies
        // on the type check.
        return !level.isClientSide && type == ModBlockEntities.DECONTAMINATION_FRAME.get()
                ? (tickLevel, position, blockState, entity) -> DecontaminationFrameBlockEntity.tick(tickLevel, position, blockState, (DecontaminationFrameBlockEntity) entity)
                : null;
    }
}
