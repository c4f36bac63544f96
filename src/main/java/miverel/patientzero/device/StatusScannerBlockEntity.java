/*
 * Block entity that treats the space above its block as a scan zone and picks the living entity
 * closest to its vertical axis. Every tenth tick on the server, it chimes when the chosen
 * subject's UUID differs from the one recorded last time. It also sparks around the subject's
 * feet. lastSubject is the only state, and it is set to null when the zone is empty, so an entity
 * that leaves and re-enters chimes again.
 */
package miverel.patientzero.device;

import java.util.Comparator;
import java.util.Optional;
import java.util.UUID;

import miverel.patientzero.disease.DiseaseManager;
import miverel.patientzero.registry.ModBlockEntities;
import miverel.patientzero.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class StatusScannerBlockEntity extends BlockEntity {
    private UUID lastSubject;

    public StatusScannerBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.STATUS_SCANNER.get(), pos, blockState);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, StatusScannerBlockEntity scanner) {
        // The position-based offset spreads the scanners across the ten-tick cycle instead of
        // running them all on the same tick.
        if (!(level instanceof ServerLevel serverLevel) || level.getGameTime() % 10 != Math.floorMod(pos.asLong(), 10L)) {
            return;
        }
        Optional<LivingEntity> subject = scanner.subject();
        UUID currentSubject = subject.map(Entity::getUUID).orElse(null);
        // Only a new, non-null subject chimes. The zone emptying or the same subject staying makes
        // no sound.
        if (currentSubject != null && !currentSubject.equals(scanner.lastSubject)) {
            serverLevel.playSound(null, pos, ModSounds.MACHINE_COMPLETE.get(), SoundSource.BLOCKS, 0.45F, 1.45F);
        }
        scanner.lastSubject = currentSubject;
        // The horizontal spread is 45% of the subject's width, but never less than 0.2. A 0.6-wide
        // entity gives 0.27, and a 0.3-wide one is raised to 0.2.
        subject.ifPresent(entity -> serverLevel.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                entity.getX(), entity.getY() + 0.12, entity.getZ(), 4, Math.max(0.2, entity.getBbWidth() * 0.45), 0.04, Math.max(0.2, entity.getBbWidth() * 0.45), 0.01));
    }

    public Optional<LivingEntity> subject() {
        if (level == null) {
            return Optional.empty();
        }
        // The zone starts 0.75 above the block's base and reaches 3.75, overhanging each side by
        // 0.08. A scanner at y=64 covers y 64.75 to 67.75.
        AABB scanArea = new AABB(worldPosition.getX() - 0.08, worldPosition.getY() + 0.75, worldPosition.getZ() - 0.08,
                worldPosition.getX() + 1.08, worldPosition.getY() + 3.75, worldPosition.getZ() + 1.08);
        double centerX = worldPosition.getX() + 0.5;
        double centerZ = worldPosition.getZ() + 0.5;
        // Distance is horizontal only and squared, so height within the zone has no effect on who
        // is chosen.
        return level.getEntitiesOfClass(LivingEntity.class, scanArea, LivingEntity::isAlive).stream()
                .min(Comparator.comparingDouble(entity -> {
                    double dx = entity.getX() - centerX;
                    double dz = entity.getZ() - centerZ;
                    return dx * dx + dz * dz;
                }));
    }

    public int infectionCount() {
        // Returns 0 when no subject is present, and otherwise the number of diagnostics entries
        // for that subject.
        return subject().map(entity -> DiseaseManager.diagnostics(entity).size()).orElse(0);
    }
}
