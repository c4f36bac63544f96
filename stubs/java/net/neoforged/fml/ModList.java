// Stand-in for NeoForge 21.1's net.neoforged.fml.ModList: only what PatientZero and the host call.
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    public static ModList get() { return INSTANCE; }

    // The CC:Tweaked API stand-in is always present, so its compat loads.
    public boolean isLoaded(String modId) { return Set.of("minecraft", "neoforge", "patientzero", "computercraft").contains(modId); }
}
