/*
 * Defines the blood types a genome can have, deriving lowercase ids and translation keys from the
 * constant names; name lookup falls back to BLOOD.
 */
package miverel.patientzero.genetics;

import java.util.Locale;

public enum BloodType {
    BLOOD,
    ICHOR,
    HEMOLYMPH,
    ELEMENTAL_PLASMA,
    CONSTRUCT_ESSENCE,
    UNSTABLE_BIOMASS;

    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public String translationKey() {
        return "blood_type.patientzero." + id();
    }

    /**
     * Matching ignores case, so "ichor" finds ICHOR, and any unrecognised name yields BLOOD
     * instead of throwing.
     */
    public static BloodType byName(String value) {
        try {
            return BloodType.valueOf(value.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            return BLOOD;
        }
    }
}
