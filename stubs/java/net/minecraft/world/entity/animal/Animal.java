// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.animal.Animal: only what PatientZero and the host call (one plain class serves cow, pig, sheep and chicken).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Animal extends AgeableMob {
    public Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }
}
