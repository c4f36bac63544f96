// Stand-in for Minecraft 1.21.1's net.minecraft.world.inventory.ClickType: only what PatientZero and the host call.
package net.minecraft.world.inventory;

public enum ClickType { PICKUP, QUICK_MOVE }
