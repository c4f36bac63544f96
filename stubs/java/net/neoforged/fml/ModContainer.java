// Stand-in for NeoForge 21.1's net.neoforged.fml.ModContainer: only what PatientZero and the host call.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final IEventBus eventBus;

    public ModContainer(IEventBus eventBus) { this.eventBus = eventBus; }

    public IEventBus getEventBus() { return eventBus; }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {}
}
