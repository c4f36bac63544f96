// Stand-in for NeoForge 21.1's net.neoforged.fml.ModList: only what PatientZero and the host call.
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
    // The CC:Tweaked API stand-in is always present, so its compat loads.
    private static final ModList INSTANCE = new ModList(Set.of("minecraft", "neoforge", "patientzero", "computercraft"));
    private final Set<String> mods;

    private ModList(Set<String> mods) { this.mods = mods; }

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return mods.contains(modId); }
}
