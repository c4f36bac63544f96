/*
 * One infection's timing and treatment, from which stage, contagiousness and progress are derived
 * in units of phaseTicks. The constructor clamps phaseTicks to at least 1 so the divisions are
 * safe, and clamps treatment to 0–100.
 */
package miverel.patientzero.data;

import miverel.patientzero.virus.VirusStrain;

public record InfectionSnapshot(VirusStrain strain, long elapsedTicks, int phaseTicks, int treatment) {
    public InfectionSnapshot {
        elapsedTicks = Math.max(0L, elapsedTicks);
        phaseTicks = Math.max(1, phaseTicks);
        treatment = Math.max(0, Math.min(100, treatment));
    }

    public int stage() {
        if (elapsedTicks < phaseTicks) return 0;
        // With phaseTicks 100 and elapsedTicks 250 this gives 1 plus 150/100, or stage 2; from 400
        // ticks on it stays at 3.
        return Math.min(3, 1 + (int) ((elapsedTicks - phaseTicks) / phaseTicks));
    }

    public String stageTranslationKey() {
        return "infection_stage.patientzero." + switch (stage()) {
            case 0 -> "incubation";
            case 1 -> "early";
            case 2 -> "developed";
            default -> "severe";
        };
    }

    public boolean contagious() {
        return elapsedTicks >= phaseTicks / 2L;
    }

    public long ticksUntilSymptoms() {
        return Math.max(0L, phaseTicks - elapsedTicks);
    }

    public int progressPercent() {
        // Full progress is four phases, so 200 ticks of a 100-tick phase gives 50 percent.
        return Math.min(100, (int) Math.round(elapsedTicks * 100.0 / (phaseTicks * 4.0)));
    }
}
