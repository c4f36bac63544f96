// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.TooltipFlag: only what PatientZero and the host call.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
