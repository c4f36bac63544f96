// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.PathfinderMob: only what PatientZero and the host call (no pathfinding).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class PathfinderMob extends Mob {
    public PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }
}
