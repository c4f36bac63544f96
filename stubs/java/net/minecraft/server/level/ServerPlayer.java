// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerPlayer: only what PatientZero and the host call.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import standin.ClientBridge;

public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(ServerLevel level, UUID uuid, String name) { super(level, uuid, name); }

    // The written buffer goes to the client half, which builds its own menu from it, as the open-screen packet does.
    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(level().registryAccess());
        extraDataWriter.accept(buffer);
        ClientBridge.get().openMenu(this, containerMenu, provider.getDisplayName(), buffer);
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        ClientBridge.get().closeMenu(this);
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    @Override
    public void tick() {
        super.tick();
        containerMenu.broadcastChanges();
    }
}
