/*
 * Holds one species' genome as raw values and turns them into typed, bounded results on each read.
 * Blood type and gene names are stored as strings and resolved through the enums' byName
 * fallbacks. The accessors also tolerate null fields by supplying defaults.
 */
package miverel.patientzero.genetics;

import java.util.ArrayList;
import java.util.List;

public final class GenomeDefinition {
    private String bloodType;
    private int immunityBias;
    private List<String> markers;
    private List<String> genes;

    public GenomeDefinition(String bloodType, int immunityBias, List<String> markers, List<String> genes) {
        this.bloodType = bloodType;
        this.immunityBias = immunityBias;
        this.markers = new ArrayList<>(markers);
        this.genes = new ArrayList<>(genes);
    }

    public BloodType bloodType() {
        return BloodType.byName(bloodType == null ? "blood" : bloodType);
    }

    public int immunityBias() {
        // Clamped into -20..20 on every read, so a stored 35 is reported as 20 and -50 as -20.
        return Math.max(-20, Math.min(20, immunityBias));
    }

    public List<String> markers() {
        return markers == null ? List.of("cellular") : List.copyOf(markers);
    }

    public List<GeneModule> genes() {
        if (genes == null) {
            return List.of(GeneModule.LATENCY);
        }
        // Unknown names become LATENCY and duplicates are then dropped, so ["bogus", "latency"]
        // yields just [LATENCY].
        return genes.stream().map(GeneModule::byName).distinct().toList();
    }
}
