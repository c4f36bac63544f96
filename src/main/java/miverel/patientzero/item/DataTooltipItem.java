/*
 * Base item that builds tooltips from whatever data StackData finds on a stack. It covers four
 * independent sections: a genome species with its unlockable genes, a research set with counts, a
 * virus strain's stats, and a blood analysis report. Each section appears only when its data is
 * present, so one class can serve syringes, reports and other data items. Entity ids are turned
 * into vanilla entity translation keys for display.
 */
package miverel.patientzero.item;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import miverel.patientzero.data.InfectionSnapshot;
import miverel.patientzero.data.StackData;
import miverel.patientzero.genetics.GenomeCatalog;
import miverel.patientzero.virus.VirusStrain;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class DataTooltipItem extends Item {
    public DataTooltipItem(Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        // Read under the "genome_species" key; a blank result means the stack carries no genome.
        String genomeSpecies = StackData.readSpecies(stack, "genome_species");
        if (!genomeSpecies.isBlank()) {
            tooltip.add(Component.translatable("tooltip.patientzero.species", translatedEntity(genomeSpecies))
                    .withStyle(ChatFormatting.AQUA));
            GenomeCatalog.get(genomeSpecies).genes().forEach(gene -> tooltip.add(Component.translatable(
                            "tooltip.patientzero.genome_unlock", Component.translatable(gene.translationKey()))
                    .withStyle(ChatFormatting.DARK_AQUA)));
        }
        Set<String> research = StackData.readResearch(stack);
        if (!research.isEmpty()) {
            tooltip.add(Component.translatable("tooltip.patientzero.research_count", research.size())
                    .withStyle(ChatFormatting.AQUA));
            // Counts distinct genes across all researched species, so a gene found in several
            // species is counted once.
            long geneCount = research.stream()
                    .flatMap(species -> GenomeCatalog.get(species).genes().stream())
                    .distinct()
                    .count();
            tooltip.add(Component.translatable("tooltip.patientzero.research_gene_count", geneCount)
                    .withStyle(ChatFormatting.DARK_AQUA));
            // Lists at most four species and summarises the rest: with six species, four lines
            // appear and then a "2 more" line.
            research.stream().limit(4).forEach(species -> tooltip.add(Component.translatable(
                            "tooltip.patientzero.research_species", translatedEntity(species))
                    .withStyle(ChatFormatting.GRAY)));
            if (research.size() > 4) {
                tooltip.add(Component.translatable("tooltip.patientzero.research_more", research.size() - 4)
                        .withStyle(ChatFormatting.DARK_GRAY));
            }
        }
        StackData.readStrain(stack).ifPresent(strain -> addStrain(tooltip, strain));
        String analysisSpecies = StackData.readAnalysisSpecies(stack);
        if (!analysisSpecies.isBlank()) {
            tooltip.add(Component.translatable("tooltip.patientzero.analysis_subject", translatedEntity(analysisSpecies))
                    .withStyle(ChatFormatting.YELLOW));
            tooltip.add(Component.translatable("tooltip.patientzero.blood_type",
                            Component.translatable(StackData.readAnalysisBloodType(stack).translationKey()))
                    .withStyle(ChatFormatting.GOLD));
            // Immunity and blood type come from what was recorded at sampling time, not from the
            // entity as it is now.
            tooltip.add(Component.translatable("tooltip.patientzero.immunity", StackData.readAnalysisImmunity(stack))
                    .withStyle(ChatFormatting.AQUA));
            // For player reports this list is overwritten each time BloodAnalysisItem is used, so
            // it can be newer than the rest of the sample.
            List<InfectionSnapshot> diagnostics = StackData.readAnalysisDiagnostics(stack);
            if (diagnostics.isEmpty()) {
                tooltip.add(Component.translatable("tooltip.patientzero.analysis_clear").withStyle(ChatFormatting.GREEN));
            } else {
                diagnostics.forEach(diagnostic -> {
                    tooltip.add(Component.translatable("tooltip.patientzero.analysis_infection", diagnostic.strain().name())
                            .withStyle(ChatFormatting.RED));
                    tooltip.add(Component.translatable("tooltip.patientzero.analysis_stage",
                                    Component.translatable(diagnostic.stageTranslationKey()), diagnostic.progressPercent())
                            .withStyle(ChatFormatting.YELLOW));
                    if (diagnostic.ticksUntilSymptoms() > 0) {
                        tooltip.add(Component.translatable("tooltip.patientzero.analysis_symptoms_in",
                                        duration(diagnostic.ticksUntilSymptoms()))
                                .withStyle(ChatFormatting.GRAY));
                    }
                });
            }
            // Only samples taken from players get the hint, since BloodAnalysisItem accepts only
            // those for monitoring.
            if ("minecraft:player".equals(analysisSpecies)) {
                tooltip.add(Component.translatable("tooltip.patientzero.monitor_hint").withStyle(ChatFormatting.AQUA));
            }
        }
    }

    private static void addStrain(List<Component> tooltip, VirusStrain strain) {
        tooltip.add(Component.literal(strain.name()).withStyle(ChatFormatting.RED));
        tooltip.add(Component.translatable("tooltip.patientzero.strain_stats",
                        strain.lethality(), strain.transmissibility(), strain.stability(), strain.heatResistance())
                .withStyle(ChatFormatting.GRAY));
    }

    private static Component translatedEntity(String id) {
        // Drops the namespace and always uses the vanilla entity prefix: "minecraft:cow" becomes
        // "entity.minecraft.cow", and "foo:bar" becomes "entity.minecraft.bar". An id without a
        // colon is used whole.
        String path = id.contains(":") ? id.substring(id.indexOf(':') + 1) : id;
        return Component.translatable("entity.minecraft." + path);
    }

    /**
     * Same rounding as in BloodAnalysisItem: ticks become whole seconds with a minimum of one,
     * printed as m:ss.
     */
    private static String duration(long ticks) {
        long seconds = Math.max(1L, Math.round(ticks / 20.0));
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60L, seconds % 60L);
    }
}
