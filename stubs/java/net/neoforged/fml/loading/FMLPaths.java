// Stand-in for NeoForge 21.1's net.neoforged.fml.loading.FMLPaths: only what PatientZero and the host call.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private static Path root = Path.of("");

    public static void loadAbsolutePaths(Path gameDir) { root = gameDir; }

    public Path get() { return root.resolve("config").toAbsolutePath(); }
}
