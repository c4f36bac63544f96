// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.CompoundTag: only what PatientZero and the host call.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Set;
import java.util.UUID;

public class CompoundTag extends LinkedHashMap<String, Tag> implements Tag {
    @Override public byte getId() { return TAG_COMPOUND; }

    public Set<String> getAllKeys() { return keySet(); }
    public boolean contains(String key) { return containsKey(key); }
    public boolean contains(String key, int type) { return containsKey(key) && get(key).getId() == type; }

    public void putByte(String key, byte value) { put(key, new NumericTag(value)); }
    public void putInt(String key, int value) { put(key, new NumericTag(value)); }
    public void putLong(String key, long value) { put(key, new NumericTag(value)); }
    public void putDouble(String key, double value) { put(key, new NumericTag(value)); }
    public void putBoolean(String key, boolean value) { putByte(key, (byte) (value ? 1 : 0)); }
    public void putString(String key, String value) { put(key, StringTag.valueOf(value)); }
    /**
     * The UUID is kept as its text in a string tag, whereas the game stores it as four ints in an
     * int-array tag.
     */
    public void putUUID(String key, UUID id) { putString(key, id.toString()); }

    private Number number(String key) { return get(key) instanceof NumericTag n ? n.data() : 0; }

    public byte getByte(String key) { return number(key).byteValue(); }
    public int getInt(String key) { return number(key).intValue(); }
    public long getLong(String key) { return number(key).longValue(); }
    public double getDouble(String key) { return number(key).doubleValue(); }
    public boolean getBoolean(String key) { return getByte(key) != 0; }
    public String getString(String key) { return get(key) instanceof StringTag s ? s.getAsString() : ""; }
    public UUID getUUID(String key) { return UUID.fromString(getString(key)); }
    public CompoundTag getCompound(String key) { return get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    /**
     * The element type argument is ignored; the game returns an empty list when the stored list
     * holds another type.
     */
    public ListTag getList(String key, int type) { return get(key) instanceof ListTag list ? list : new ListTag(); }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        forEach((key, value) -> copy.put(key, value.copy()));
        return copy;
    }
}
