/*
 * Registers the mod's single creative tab. It has a translated title and an empty syringe as its
 * icon.
 */
package miverel.patientzero.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> REGISTER =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "patientzero");

    public static final Supplier<CreativeModeTab> MAIN = REGISTER.register("main", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.patientzero.main"))
            .icon(() -> ModItems.EMPTY_SYRINGE.get().getDefaultInstance())
            .displayItems((parameters, output) -> ModItems.REGISTER.getEntries().forEach(item -> output.accept(item.get())))
            .build());

    private ModCreativeTabs() {}

    public static void register(IEventBus modBus) { REGISTER.register(modBus); }
}
