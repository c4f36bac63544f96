// Stand-in for NeoForge 21.1's net.neoforged.neoforge.event.server.ServerStartingEvent: only what PatientZero and the host call.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

public class ServerStartingEvent extends Event {
    public ServerStartingEvent(MinecraftServer server) {}
}
