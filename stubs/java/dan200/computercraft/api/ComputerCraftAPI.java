// Stand-in for the CC:Tweaked API's dan200.computercraft.api.ComputerCraftAPI: only what PatientZero and the host call.
package dan200.computercraft.api;

import java.util.ArrayList;
import java.util.List;
import dan200.computercraft.api.lua.GenericSource;

public final class ComputerCraftAPI {
    private static final List<GenericSource> GENERIC_SOURCES = new ArrayList<>();

    private ComputerCraftAPI() {}

    public static synchronized void registerGenericSource(GenericSource source) { GENERIC_SOURCES.add(source); }

    // Host: what the stand-in computer attaches to block entities.
    public static synchronized List<GenericSource> genericSources() { return List.copyOf(GENERIC_SOURCES); }
}
