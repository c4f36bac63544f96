// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.NumericTag: only what PatientZero and the host call (one class for the byte, int, long and double tags).
package net.minecraft.nbt;

public record NumericTag(Number data) implements Tag {
    @Override
    public byte getId() {
        return (byte) (data instanceof Byte ? TAG_BYTE : data instanceof Integer ? TAG_INT : data instanceof Long ? TAG_LONG : TAG_DOUBLE);
    }

    @Override public NumericTag copy() { return this; }
    public int getAsInt() { return data.intValue(); }
}
