// Stand-in for Minecraft 1.21.1's net.minecraft.locale.Language: only what PatientZero and the host call.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    public static Language getInstance() {
        if (instance == null) instance = load();
        return instance;
    }

    public String getOrDefault(String key) { return table.getOrDefault(key, key); }

    // Reads assets/<namespace>/lang/en_us.json of every namespace in the classpath's folders.
    private static Language load() {
        Language language = new Language();
        try {
            for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                // Only classpath folders are searched, so language files packed in a jar are never
                // read here, whereas the game's default language reads its own file from the game
                // jar.
                if (!url.getProtocol().equals("file")) continue;
                List<Path> files;
                try (Stream<Path> dirs = Files.list(Path.of(url.toURI()))) {
                    files = dirs.map(dir -> dir.resolve("lang/en_us.json")).filter(Files::exists).toList();
                }
                for (Path file : files) {
                    new Gson().fromJson(Files.readString(file), JsonObject.class).entrySet().forEach(e -> language.table.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not load the language files", e);
        }
        return language;
    }
}
