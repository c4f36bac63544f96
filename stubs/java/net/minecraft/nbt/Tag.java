// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.Tag: only what PatientZero and the host call.
package net.minecraft.nbt;

import java.io.Serializable;

// Serializable: NbtIo saves tags by Java serialization.
public interface Tag extends Serializable {
    int TAG_BYTE = 1, TAG_INT = 3, TAG_LONG = 4, TAG_DOUBLE = 6, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10;

    byte getId();

    Tag copy();

    default String getAsString() { return toString(); }
}
