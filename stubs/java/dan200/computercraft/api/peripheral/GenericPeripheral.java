// Stand-in for the CC:Tweaked API's dan200.computercraft.api.peripheral.GenericPeripheral: only what PatientZero and the host call.
package dan200.computercraft.api.peripheral;

import dan200.computercraft.api.lua.GenericSource;

public interface GenericPeripheral extends GenericSource {}
