package miverel.patientzero.lab;

import java.util.Locale;

/**
 * Ordinals are synced through data slot 3 and index the client's layout, so reordering constants
 * changes what clients display.
 */
public enum MachineKind {
    EXTRACTOR,
    SEQUENCER,
    CONSTRUCTOR,
    INCUBATOR,
    ANALYZER;

    /**
     * Used in translation keys and returned to CC:Tweaked scripts, so it must stay stable. For
     * example, SEQUENCER gives "sequencer".
     */
    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }
}
