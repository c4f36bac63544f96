/*
 * Tracks one strain infecting one carrier, with a start time and treatment level that
 * applyTreatment changes. toTag and fromTag carry it through NBT under the keys strain,
 * infected_at and treatment.
 */
package miverel.patientzero.disease;

import miverel.patientzero.virus.VirusStrain;

import net.minecraft.nbt.CompoundTag;

public final class InfectionInstance {
    private final VirusStrain strain;
    private long infectedAt;
    private int treatment;

    public InfectionInstance(VirusStrain strain, long infectedAt) {
        this(strain, infectedAt, 0);
    }

    public InfectionInstance(VirusStrain strain, long infectedAt, int treatment) {
        this.strain = strain;
        this.infectedAt = infectedAt;
        this.treatment = treatment;
    }

    public VirusStrain strain() {
        return strain;
    }

    public long infectedAt() {
        return infectedAt;
    }

    public int treatment() {
        return treatment;
    }

    /**
     * Treatment caps at 100, and each applied point shifts the start 8 ticks later, never past
     * now; the shift uses the full amount even when the cap clips it, so 35 moves the start 280
     * ticks.
     */
    public void applyTreatment(int amount, long currentTime) {
        this.treatment = Math.min(100, this.treatment + amount);
        this.infectedAt = Math.min(currentTime, this.infectedAt + amount * 8L);
    }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.put("strain", strain.toTag());
        tag.putLong("infected_at", infectedAt);
        tag.putInt("treatment", treatment);
        return tag;
    }

    public static InfectionInstance fromTag(CompoundTag tag) {
        return new InfectionInstance(VirusStrain.fromTag(tag.getCompound("strain")),
                tag.getLong("infected_at"), tag.getInt("treatment"));
    }
}
