// Stand-in for the CC:Tweaked API's dan200.computercraft.api.lua.GenericSource: only what PatientZero and the host call.
package dan200.computercraft.api.lua;

public interface GenericSource {
    String id();
}
