/*
 * Block that owns a status scanner block entity, supplies its server ticker and reports on
 * right-click. Using it asks the block entity for the living subject standing above it. It then
 * shows either that subject's name and infection count or an empty-scanner message.
 */
package miverel.patientzero.device;

import miverel.patientzero.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public final class StatusScannerBlock extends Block implements EntityBlock {
    public StatusScannerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new StatusScannerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the scanner's own block entity type gets a ticker, and the cast relies on that
        // check. Any other type gets null and is not ticked.
        return type == ModBlockEntities.STATUS_SCANNER.get()
                ? (tickLevel, position, blockState, entity) -> StatusScannerBlockEntity.tick(tickLevel, position, blockState, (StatusScannerBlockEntity) entity)
                : null;
    }

    @Override
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only the server sends the message, so the player does not receive it twice. The client
        // just reports success.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof StatusScannerBlockEntity scanner) {
            // infectionCount runs its own scan through subject() rather than reusing the entity
            // found here.
            scanner.subject().ifPresentOrElse(subject -> player.displayClientMessage(
                            Component.translatable("message.patientzero.scanner.subject", subject.getDisplayName(), scanner.infectionCount()), true),
                    () -> player.displayClientMessage(Component.translatable("message.patientzero.scanner.empty"), true));
        }
        // This returns SUCCESS on the client, which swings the arm, and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
