/*
 * Registers one menu type, lab_machine, on a deferred register that takes effect only once
 * register(bus) attaches it to the mod event bus; IMenuTypeExtension.create lets the client build
 * each LabMachineMenu from the extra buffer data the server sends on opening.
 */
package miverel.patientzero.registry;

import java.util.function.Supplier;

import miverel.patientzero.lab.LabMachineMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> REGISTER =
            DeferredRegister.create(Registries.MENU, "patientzero");

    public static final Supplier<MenuType<LabMachineMenu>> LAB_MACHINE =
            REGISTER.register("lab_machine", () -> IMenuTypeExtension.create(LabMachineMenu::new));

    private ModMenus() {
    }

    public static void register(IEventBus bus) {
        REGISTER.register(bus);
    }
}
