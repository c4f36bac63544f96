/*
 * Record of a blood sample whose constructor copies the infection list, so later edits to the
 * caller's list cannot reach it; strains maps each snapshot to its strain.
 */
package miverel.patientzero.data;

import java.util.List;

import miverel.patientzero.genetics.BloodType;
import miverel.patientzero.virus.VirusStrain;

public record BloodSample(String species, String subjectId, BloodType bloodType,
                          int innateImmunity, List<InfectionSnapshot> infections) {
    public BloodSample {
        infections = List.copyOf(infections);
    }

    public List<VirusStrain> strains() {
        return infections.stream().map(InfectionSnapshot::strain).toList();
    }
}
