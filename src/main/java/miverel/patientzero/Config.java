/*
 * Builds the mod's NeoForge configuration spec: machine processing times, infection and immunity
 * rules, and strain gene capacity, each with a default and an allowed range. All values are
 * defined once in the static initializer, grouped by push/pop into the "machines", "infection" and
 * "virusDesign" sections. SPEC is built last, so it holds every value defined above it. Other code
 * reads the public static handles.
 */
package miverel.patientzero;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {
    /**
     * Static initializers run in textual order, so this builder must be declared above the static
     * block that uses it.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue EXTRACTOR_TIME;
    public static final ModConfigSpec.IntValue SEQUENCER_TIME;
    public static final ModConfigSpec.IntValue CONSTRUCTOR_TIME;
    public static final ModConfigSpec.IntValue INCUBATOR_BASE_TIME;
    public static final ModConfigSpec.IntValue ANALYZER_TIME;

    public static final ModConfigSpec.IntValue TRANSMISSION_INTERVAL;
    public static final ModConfigSpec.DoubleValue TRANSMISSION_RADIUS;
    public static final ModConfigSpec.DoubleValue BASE_TRANSMISSION_CHANCE;
    public static final ModConfigSpec.BooleanValue INFECT_PLAYERS;
    public static final ModConfigSpec.IntValue MAX_INFECTIONS;
    public static final ModConfigSpec.IntValue NATURAL_ANTIBODY_DAYS;
    public static final ModConfigSpec.IntValue VACCINE_DAYS;
    public static final ModConfigSpec.IntValue MAX_INNATE_IMMUNITY;
    public static final ModConfigSpec.IntValue GENE_CAPACITY;
    public static final ModConfigSpec SPEC;

    static {
        // Each push opens a named section and must be matched by a pop, or the entries that follow
        // would nest inside it.
        BUILDER.push("machines");
        EXTRACTOR_TIME = ticks("extractorTime", 200, "Blood extractor processing time.");
        SEQUENCER_TIME = ticks("sequencerTime", 600, "Genome sequencer processing time.");
        CONSTRUCTOR_TIME = ticks("constructorTime", 900, "Virus constructor base processing time.");
        INCUBATOR_BASE_TIME = ticks("incubatorBaseTime", 1_200, "Petri incubator base processing time.");
        ANALYZER_TIME = ticks("analyzerTime", 300, "Medical analyzer processing time.");
        BUILDER.pop();

        BUILDER.push("infection");
        // The range 20 to 1,200 ticks is 1 to 60 seconds at 20 ticks per second.
        TRANSMISSION_INTERVAL = BUILDER.comment("Ticks between infection and symptom checks.")
                .defineInRange("transmissionInterval", 100, 20, 1_200);
        TRANSMISSION_RADIUS = BUILDER.comment("Airborne transmission radius in blocks.")
                .defineInRange("transmissionRadius", 5.0D, 1.0D, 32.0D);
        BASE_TRANSMISSION_CHANCE = BUILDER.comment("Base chance per check before strain and protection modifiers.")
                .defineInRange("baseTransmissionChance", 0.08D, 0.0D, 1.0D);
        INFECT_PLAYERS = BUILDER.comment("Allow viruses to infect players.").define("infectPlayers", true);
        MAX_INFECTIONS = BUILDER.comment("Maximum simultaneous infections per creature.")
                .defineInRange("maxInfections", 2, 1, 8);
        NATURAL_ANTIBODY_DAYS = BUILDER.comment("Duration of weak post-infection antibodies in Minecraft days.")
                .defineInRange("naturalAntibodyDays", 3, 1, 30);
        VACCINE_DAYS = BUILDER.comment("Duration of vaccine protection in Minecraft days.")
                .defineInRange("vaccineDays", 14, 1, 120);
        MAX_INNATE_IMMUNITY = BUILDER.comment("Maximum rolled innate immunity. Never grants complete immunity.")
                .defineInRange("maxInnateImmunity", 70, 0, 90);
        BUILDER.pop();

        BUILDER.push("virusDesign");
        GENE_CAPACITY = BUILDER.comment("Maximum genetic capacity of one strain.")
                .defineInRange("geneCapacity", 10, 4, 32);
        BUILDER.pop();
        // Building comes after every define call, so all the values above are part of SPEC.
        SPEC = BUILDER.build();
    }

    /**
     * Every machine time shares the range 20 to 72,000 ticks, which is 1 second to 1 hour at 20
     * ticks per second.
     */
    private static ModConfigSpec.IntValue ticks(String name, int value, String comment) {
        return BUILDER.comment(comment).defineInRange(name, value, 20, 72_000);
    }

    /**
     * Holds only static state and is never instantiated.
     */
    private Config() {}
}
