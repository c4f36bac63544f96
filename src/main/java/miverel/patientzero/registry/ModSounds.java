/*
 * Registers four sound events under the patientzero namespace, each built lazily when the deferred
 * register fires after register(bus) attaches it to the mod event bus.
 */
package miverel.patientzero.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {
    public static final DeferredRegister<SoundEvent> REGISTER =
            DeferredRegister.create(Registries.SOUND_EVENT, "patientzero");

    public static final Supplier<SoundEvent> COUGH = sound("cough");
    public static final Supplier<SoundEvent> SNEEZE = sound("sneeze");
    public static final Supplier<SoundEvent> MACHINE_COMPLETE = sound("machine_complete");
    public static final Supplier<SoundEvent> INJECTION = sound("injection");

    private ModSounds() {
    }

    public static void register(IEventBus bus) {
        REGISTER.register(bus);
    }

    private static Supplier<SoundEvent> sound(String name) {
        // Built from the same name as the registry entry, so each event's sound id matches its
        // key, e.g. cough becomes patientzero:cough.
        ResourceLocation location = ResourceLocation.fromNamespaceAndPath("patientzero", name);
        // A variable-range event's hearing distance scales with the volume it is played at.
        return REGISTER.register(name, () -> SoundEvent.createVariableRangeEvent(location));
    }
}
