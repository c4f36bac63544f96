// Stand-in for the CC:Tweaked API's dan200.computercraft.api.peripheral.GenericPeripheral: only what PatientZero and the host call.
package dan200.computercraft.api.peripheral;

public interface GenericPeripheral {
    String id();
}
