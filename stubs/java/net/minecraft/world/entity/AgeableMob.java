// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.AgeableMob: only what PatientZero and the host call (no babies; also serves the farm animals).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class AgeableMob extends LivingEntity {
    public AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }
    public boolean isBaby() { return false; }
}
