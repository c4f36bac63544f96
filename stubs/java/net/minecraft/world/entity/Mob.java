// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.Mob: only what PatientZero and the host call (a plain mob, no AI).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }
}
