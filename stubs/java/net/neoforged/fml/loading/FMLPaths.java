// Stand-in for NeoForge 21.1's net.neoforged.fml.loading.FMLPaths: only what PatientZero and the host call.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private final String relative;
    private Path absolute;

    FMLPaths(String relative) { this.relative = relative; }

    // The launcher calls this with the game directory before anything reads a path.
    public static void loadAbsolutePaths(Path root) {
        for (FMLPaths path : values()) path.absolute = root.resolve(path.relative).toAbsolutePath().normalize();
    }

    public Path get() {
        if (absolute == null) loadAbsolutePaths(Path.of(""));
        return absolute;
    }
}
