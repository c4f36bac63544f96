/*
 * Describes a virus strain: species it targets directly, genome markers it can also match, and its
 * gene modules. Each stat is a base plus the modules' summed contributions, clamped; static forms
 * take a bare module collection so a design can be scored before a strain exists. targetScore
 * rates a host, conflictWith measures overlap between strains, and toTag/fromTag convert to and
 * from NBT.
 */
package miverel.patientzero.virus;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import miverel.patientzero.genetics.GeneModule;
import miverel.patientzero.genetics.GenomeDefinition;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.Mth;

public record VirusStrain(String id, String name, List<String> targetSpecies, List<String> targetMarkers, List<GeneModule> modules) {
    /**
     * Copies both target lists and drops repeated modules in first-seen order, so a module counts
     * once toward capacity, cost and every stat.
     */
    public VirusStrain {
        targetSpecies = List.copyOf(targetSpecies);
        targetMarkers = List.copyOf(targetMarkers);
        modules = modules.stream().distinct().toList();
    }

    public static VirusStrain create(Collection<String> species, Collection<String> markers, Collection<GeneModule> modules) {
        String id = UUID.randomUUID().toString();
        // The name is PZ- plus the first four id characters upper-cased, e.g. an id starting 3f9a
        // gives PZ-3F9A.
        String shortId = id.substring(0, 4).toUpperCase(Locale.ROOT);
        return new VirusStrain(id, "PZ-" + shortId, List.copyOf(species), List.copyOf(markers), List.copyOf(modules));
    }

    public int capacityUsed() {
        return modules.stream().mapToInt(GeneModule::capacity).sum();
    }

    public int organicCost() {
        return calculateOrganicCost(targetSpecies.size(), modules);
    }

    /**
     * Only species count as targets; gene cost adds one per five whole points. Two species with
     * gene cost 12 give 4 + 6 + 2 = 12; the floor of 4 matters only when summed gene cost is
     * negative.
     */
    public static int calculateOrganicCost(int targetCount, Collection<GeneModule> modules) {
        int geneCost = modules.stream().mapToInt(GeneModule::organicCost).sum();
        return Math.max(4, 4 + targetCount * 3 + geneCost / 5);
    }

    public int lethality() {
        return calculateLethality(modules);
    }

    public int transmissibility() {
        return calculateTransmissibility(modules);
    }

    public int stability() {
        return calculateStability(modules);
    }

    public int heatResistance() {
        return calculateHeatResistance(modules);
    }

    public int immuneEvasion() {
        return calculateImmuneEvasion(modules);
    }

    public int incubationTicks() {
        return calculateIncubationTicks(modules);
    }

    /**
     * Each stat is its base plus the module sum, clamped to 0..100: lethality with modules adding
     * 30 gives 38, with 120 gives 100.
     */
    public static int calculateLethality(Collection<GeneModule> modules) {
        return clamp(8 + modules.stream().mapToInt(GeneModule::lethality).sum());
    }

    public static int calculateTransmissibility(Collection<GeneModule> modules) {
        return clamp(12 + modules.stream().mapToInt(GeneModule::transmissibility).sum());
    }

    public static int calculateStability(Collection<GeneModule> modules) {
        return clamp(22 + modules.stream().mapToInt(GeneModule::stability).sum());
    }

    public static int calculateHeatResistance(Collection<GeneModule> modules) {
        return clamp(8 + modules.stream().mapToInt(GeneModule::heatResistance).sum());
    }

    public static int calculateImmuneEvasion(Collection<GeneModule> modules) {
        return clamp(6 + modules.stream().mapToInt(GeneModule::immuneEvasion).sum());
    }

    /**
     * Base is 1800 ticks, 90 seconds at 20 ticks per second; a total delta of -1600 gives 200,
     * raised to the 400 minimum.
     */
    public static int calculateIncubationTicks(Collection<GeneModule> modules) {
        int value = 1800 + modules.stream().mapToInt(GeneModule::incubationDelta).sum();
        return Mth.clamp(value, 400, 7200);
    }

    public boolean has(GeneModule module) {
        return modules.contains(module);
    }

    /**
     * A listed species scores 1.0; otherwise the score depends on the share of this strain's
     * markers the genome carries: all gives 0.58, 3 of 4 gives 0.22, 1 of 2 gives 0.
     */
    public double targetScore(String species, GenomeDefinition genome) {
        if (targetSpecies.contains(species)) {
            return 1.0;
        }
        // Also keeps the ratio below from dividing by zero.
        if (targetMarkers.isEmpty()) {
            return 0.0;
        }
        Set<String> candidate = Set.copyOf(genome.markers());
        long matches = targetMarkers.stream().filter(candidate::contains).count();
        double ratio = (double) matches / targetMarkers.size();
        return ratio == 1.0 ? 0.58 : ratio >= 0.67 ? 0.22 : 0.0;
    }

    /**
     * Score in 0..1: 70% marker overlap (shared over combined) plus 30% shared modules over the
     * smaller module count; markers {a,b} vs {b,c} with all modules of a two-module strain shared
     * give 1/3 × 0.7 + 0.3 ≈ 0.53.
     */
    public double conflictWith(VirusStrain other) {
        Set<String> union = new LinkedHashSet<>(targetMarkers);
        union.addAll(other.targetMarkers);
        if (union.isEmpty()) {
            // Two strains with no markers count as fully conflicting.
            return 1.0;
        }
        Set<String> intersection = new LinkedHashSet<>(targetMarkers);
        intersection.retainAll(other.targetMarkers);
        double targetOverlap = (double) intersection.size() / union.size();
        long moduleOverlap = modules.stream().filter(other.modules::contains).count();
        // The max keeps the divisor positive when a strain has no modules; the overlap count is
        // then 0.
        double geneOverlap = (double) moduleOverlap / Math.max(1, Math.min(modules.size(), other.modules.size()));
        return Mth.clamp(targetOverlap * 0.7 + geneOverlap * 0.3, 0, 1);
    }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", id);
        tag.putString("name", name);
        tag.put("targets", strings(targetSpecies));
        tag.put("markers", strings(targetMarkers));
        tag.put("modules", strings(modules.stream().map(GeneModule::id).toList()));
        return tag;
    }

    /**
     * Missing keys read as an empty string or list, so partial tags still load; a tag without an
     * id gets a fresh random id on each read.
     */
    public static VirusStrain fromTag(CompoundTag tag) {
        String id = tag.getString("id");
        if (id.isBlank()) {
            id = UUID.randomUUID().toString();
        }
        String name = tag.getString("name");
        if (name.isBlank()) {
            // The min guards against a stored id shorter than four characters.
            name = "PZ-" + id.substring(0, Math.min(4, id.length())).toUpperCase(Locale.ROOT);
        }
        return new VirusStrain(
                id,
                name,
                readStrings(tag.getList("targets", Tag.TAG_STRING)),
                readStrings(tag.getList("markers", Tag.TAG_STRING)),
                readStrings(tag.getList("modules", Tag.TAG_STRING)).stream().map(GeneModule::byName).toList()
        );
    }

    private static int clamp(int value) {
        return Mth.clamp(value, 0, 100);
    }

    private static ListTag strings(Collection<String> values) {
        ListTag list = new ListTag();
        values.forEach(value -> list.add(StringTag.valueOf(value)));
        return list;
    }

    private static List<String> readStrings(ListTag tag) {
        return tag.stream().map(Tag::getAsString).toList();
    }
}
