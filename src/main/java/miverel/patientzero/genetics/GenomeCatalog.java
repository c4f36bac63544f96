package miverel.patientzero.genetics;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import miverel.patientzero.PatientZeroMod;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Species id to genome. The bundled table answers until the server start reads the config copy,
 * so clients always see the bundled values.
 */
public final class GenomeCatalog {
    private static final Gson GSON = new Gson();
    private static final Type TABLE_TYPE = new TypeToken<Map<String, GenomeDefinition>>() {}.getType();
    /**
     * Kept as text so the template written to the config folder is the bundled file unchanged.
     */
    private static final String BUNDLED_JSON = readBundled();
    private static final Map<String, GenomeDefinition> DEFAULTS = parse(BUNDLED_JSON);
    /**
     * Any species missing from the table, including modded ones, gets this.
     */
    private static final GenomeDefinition FALLBACK =
            new GenomeDefinition("blood", 0, List.of("cellular"), List.of("latency"));

    /**
     * Written by the server thread at start and read by the client thread in single player.
     */
    private static volatile Map<String, GenomeDefinition> definitions = DEFAULTS;

    private GenomeCatalog() {}

    public static GenomeDefinition get(String species) {
        return definitions.getOrDefault(species, FALLBACK);
    }

    /**
     * Writes the bundled table as a template when the file is missing, then reads the file. The
     * file replaces the whole table, so a species left out of it gets the fallback.
     */
    public static void loadAndCreateTemplate() {
        Path file = FMLPaths.CONFIGDIR.get().resolve("patientzero/genomes.json");
        try {
            if (Files.notExists(file)) {
                Files.createDirectories(file.getParent());
                Files.writeString(file, BUNDLED_JSON, StandardCharsets.UTF_8);
            }
            definitions = parse(Files.readString(file, StandardCharsets.UTF_8));
        } catch (IOException | JsonParseException exception) {
            // Gson reports broken JSON and wrong shapes alike as JsonParseException. Its message
            // names the line and column, which is all a player editing the file needs.
            definitions = DEFAULTS;
            PatientZeroMod.LOGGER.error("Could not read {}, using the bundled genomes: {}", file, exception.getMessage());
        }
    }

    private static Map<String, GenomeDefinition> parse(String json) {
        Map<String, GenomeDefinition> table = GSON.fromJson(json, TABLE_TYPE);
        // An empty file parses to null and a "species": null entry to a null value; both would
        // make get return null.
        if (table == null) {
            throw new JsonParseException("the file holds no genome table");
        }
        table.values().removeIf(Objects::isNull);
        return Map.copyOf(table);
    }

    private static String readBundled() {
        try (InputStream stream = GenomeCatalog.class.getResourceAsStream("/data/patientzero/genomes.json")) {
            return new String(Objects.requireNonNull(stream, "bundled genomes.json").readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException exception) {
            throw new IllegalStateException("Cannot read the bundled genomes.json", exception);
        }
    }
}
