/*
 * Mutable per-entity disease state: an innate immunity value, a list of infections and antibodies
 * keyed by strain id. The getters hand out the live collections, so callers change state in place.
 * serializeNBT and deserializeNBT round-trip all three parts. copyForRespawn carries immunity and
 * antibodies, but not infections, into a fresh carrier.
 */
package miverel.patientzero.disease;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.neoforged.neoforge.common.util.INBTSerializable;

public final class DiseaseCarrier implements INBTSerializable<CompoundTag> {
    /**
     * -1 is the starting value and is restored by deserialization when the tag lacks the key.
     */
    private int innateImmunity = -1;
    private final List<InfectionInstance> infections = new ArrayList<>();
    private final Map<String, Antibody> antibodies = new HashMap<>();

    public int innateImmunity() {
        return innateImmunity;
    }

    public void setInnateImmunity(int innateImmunity) {
        this.innateImmunity = innateImmunity;
    }

    /**
     * This is the backing list, not a copy. Edits here change the carrier's saved state.
     */
    public List<InfectionInstance> infections() {
        return infections;
    }

    public Map<String, Antibody> antibodies() {
        return antibodies;
    }

    /**
     * The antibody map is new, but its Antibody values are shared. Record fields are final, so
     * neither carrier can change them through the other. Infections start empty.
     */
    public DiseaseCarrier copyForRespawn() {
        DiseaseCarrier copy = new DiseaseCarrier();
        copy.innateImmunity = innateImmunity;
        copy.antibodies.putAll(antibodies);
        return copy;
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("innate_immunity", innateImmunity);
        ListTag infectionTags = new ListTag();
        infections.forEach(infection -> infectionTags.add(infection.toTag()));
        tag.put("infections", infectionTags);
        CompoundTag antibodyTags = new CompoundTag();
        antibodies.forEach((strainId, antibody) -> antibodyTags.put(strainId, antibody.toTag()));
        tag.put("antibodies", antibodyTags);
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        // The explicit contains check keeps -1 for old or partial tags, where getInt would return
        // 0.
        innateImmunity = tag.contains("innate_immunity") ? tag.getInt("innate_immunity") : -1;
        // Clearing first makes deserialization replace state rather than merge it.
        infections.clear();
        // Entries that are not compounds are not read. getList returns an empty list when the
        // stored element type differs.
        ListTag infectionTags = tag.getList("infections", Tag.TAG_COMPOUND);
        infectionTags.stream()
                .filter(CompoundTag.class::isInstance)
                .map(CompoundTag.class::cast)
                .map(InfectionInstance::fromTag)
                .forEach(infections::add);
        antibodies.clear();
        CompoundTag antibodyTags = tag.getCompound("antibodies");
        // Each key of the nested compound is a strain id, and its value is read back as an
        // Antibody.
        antibodyTags.getAllKeys().forEach(key -> antibodies.put(key, Antibody.fromTag(antibodyTags.getCompound(key))));
    }
}
