/*
 * Lists the states a lab machine reports, each with a translation key, and turns a synced ordinal
 * back into a state.
 */
package miverel.patientzero.lab;

import java.util.Locale;

public enum MachineStatus {
    IDLE,
    READY,
    RUNNING,
    MISSING_INPUTS,
    OUTPUT_BLOCKED,
    CAPACITY_EXCEEDED,
    INCOMPATIBLE_TARGETS;

    public String translationKey() {
        // OUTPUT_BLOCKED gives machine_status.patientzero.output_blocked. Locale.ROOT keeps the
        // lowercasing the same in every locale.
        return "machine_status.patientzero." + name().toLowerCase(Locale.ROOT);
    }

    public static MachineStatus byOrdinal(int ordinal) {
        MachineStatus[] values = values();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : IDLE;
    }
}
