// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.component.CustomData: only what PatientZero and the host call.
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

// Immutable: of() and copyTag() copy, so a stack's data changes only by setting the component again.
public record CustomData(CompoundTag tag) {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());

    public static CustomData of(CompoundTag tag) { return new CustomData(tag.copy()); }

    public CompoundTag copyTag() { return tag.copy(); }
}
