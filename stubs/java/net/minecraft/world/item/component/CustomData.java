// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.component.CustomData: only what PatientZero and the host call.
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

// Immutable: of() and copyTag() copy, so a stack's data changes only by setting the component again.
public final class CustomData {
    public static final CustomData EMPTY = new CustomData(new CompoundTag());
    private final CompoundTag tag;

    private CustomData(CompoundTag tag) { this.tag = tag; }

    public static CustomData of(CompoundTag tag) { return new CustomData(tag.copy()); }

    public CompoundTag copyTag() { return tag.copy(); }
    public boolean isEmpty() { return tag.isEmpty(); }
    public boolean contains(String key) { return tag.contains(key); }

    @Override public boolean equals(Object o) { return o instanceof CustomData c && c.tag.equals(tag); }
    @Override public int hashCode() { return tag.hashCode(); }
    @Override public String toString() { return tag.toString(); }
}
