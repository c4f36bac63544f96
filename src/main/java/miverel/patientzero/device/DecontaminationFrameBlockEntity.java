/*
 * Strips disease every tenth server tick from living entities and contaminated dropped items
 * inside a thin column over the frame block. The static tick first prunes a per-entity cooldown
 * map, then passes each living entity that is off cooldown to processEntity. processEntity calls
 * DiseaseManager.decontaminate and turns the result into particles and, for players, an action-bar
 * message. Dropped items skip the cooldown: their contamination is cleared directly through
 * StackData, with the same success effect.
 */
package miverel.patientzero.device;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import miverel.patientzero.data.StackData;
import miverel.patientzero.disease.DiseaseManager;
import miverel.patientzero.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class DecontaminationFrameBlockEntity extends BlockEntity {
    /**
     * Cooldown in game ticks. An entity processed at tick 1000 is skipped at 1010 through 1090 and
     * handled again at 1100, because 1100 - 1000 is not below 100.
     */
    private static final long PROCESS_COOLDOWN = 100L;

    private final Map<UUID, Long> processedAt = new HashMap<>();

    public DecontaminationFrameBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.DECONTAMINATION_FRAME.get(), pos, blockState);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, DecontaminationFrameBlockEntity frame) {
        // Runs every 10 ticks, offset by block position to spread the work.
        if (!(level instanceof ServerLevel serverLevel) || level.getGameTime() % 10 != Math.floorMod(pos.asLong(), 10L)) {
            return;
        }
        long now = level.getGameTime();
        // Entries older than 300 ticks are dropped so the map only holds recently seen entities.
        // That is three times the cooldown, so pruning never lets an entity through early.
        frame.processedAt.entrySet().removeIf(entry -> now - entry.getValue() > 300L);
        // The block's unit cube is widened by 0.12 on x and z and raised 1.45 above its top. A
        // frame at y=64 covers y 64 to 66.45.
        AABB field = new AABB(pos).inflate(0.12, 0.0, 0.12).expandTowards(0.0, 1.45, 0.0);
        for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, field, LivingEntity::isAlive)) {
            // Unseen entities default to half of Long.MIN_VALUE, so now - lastProcessed is a large
            // positive number. The full minimum would overflow the subtraction to a negative value
            // and keep the entity on cooldown.
            long lastProcessed = frame.processedAt.getOrDefault(entity.getUUID(), Long.MIN_VALUE / 2);
            if (now - lastProcessed < PROCESS_COOLDOWN) {
                continue;
            }
            // The time is stamped before processing, so an entity is not handled twice within one
            // pass.
            frame.processedAt.put(entity.getUUID(), now);
            frame.processEntity(serverLevel, entity);
        }
        for (ItemEntity itemEntity : level.getEntitiesOfClass(ItemEntity.class, field)) {
            ItemStack stack = itemEntity.getItem();
            // Items whose strain fails the vulnerability check keep their contamination and
            // produce no effect.
            StackData.readContamination(stack)
                    .filter(DiseaseManager::isDecontaminationVulnerable)
                    .ifPresent(strain -> {
                        StackData.clearContamination(stack);
                        itemEntity.setItem(stack);
                        frame.emitSuccess(serverLevel, itemEntity.getX(), itemEntity.getY(), itemEntity.getZ());
                    });
        }
    }

    /**
     * Visual feedback picks one of three cases: success effects when anything changed, smoke when
     * nothing changed but some strains resisted, and end-rod sparkles when there was nothing to
     * remove.
     */
    private void processEntity(ServerLevel level, LivingEntity entity) {
        DiseaseManager.DecontaminationResult result = DiseaseManager.decontaminate(entity);
        if (result.changedAnything()) {
            emitSuccess(level, entity.getX(), entity.getY() + entity.getBbHeight() * 0.5, entity.getZ());
        } else if (result.resistant() > 0) {
            level.sendParticles(ParticleTypes.SMOKE, entity.getX(), entity.getY() + 0.8, entity.getZ(), 5, 0.25, 0.45, 0.25, 0.01);
        } else {
            level.sendParticles(ParticleTypes.END_ROD, entity.getX(), entity.getY() + 0.8, entity.getZ(), 3, 0.2, 0.35, 0.2, 0.01);
        }
        if (entity instanceof Player player) {
            // Message priority is destroyed, then suppressed, then resistant, then clear. For
            // example, 0 destroyed, 2 suppressed and 1 resistant selects the suppressed key. All
            // three counts are always passed as arguments.
            String key = result.destroyed() > 0 ? "message.patientzero.decontamination.destroyed"
                    : result.suppressed() > 0 ? "message.patientzero.decontamination.suppressed"
                    : result.resistant() > 0 ? "message.patientzero.decontamination.resistant"
                    : "message.patientzero.decontamination.clear";
            player.displayClientMessage(Component.translatable(key, result.destroyed(), result.suppressed(), result.resistant()), true);
        }
    }

    private void emitSuccess(ServerLevel level, double x, double y, double z) {
        level.sendParticles(ParticleTypes.WAX_ON, x, y, z, 12, 0.35, 0.55, 0.35, 0.03);
        // The sound plays at the frame's own position, not at the target. Passing a null player
        // sends it to every nearby player.
        level.playSound(null, worldPosition, SoundEvents.BEACON_POWER_SELECT, SoundSource.BLOCKS, 0.65F, 1.35F);
    }
}
