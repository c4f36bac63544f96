// Stand-in for the CC:Tweaked API's dan200.computercraft.api.ComputerCraftAPI: only what PatientZero and the host call.
package dan200.computercraft.api;

import java.util.ArrayList;
import java.util.List;
import dan200.computercraft.api.peripheral.GenericPeripheral;

public final class ComputerCraftAPI {
    private static final List<GenericPeripheral> SOURCES = new ArrayList<>();

    public static void registerGenericSource(GenericPeripheral source) { SOURCES.add(source); }

    // Host: read by standin.Computer.
    public static List<GenericPeripheral> genericSources() { return SOURCES; }
}
