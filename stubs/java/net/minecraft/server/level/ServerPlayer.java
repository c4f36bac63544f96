// Stand-in for Minecraft 1.21.1's net.minecraft.server.level.ServerPlayer: only what PatientZero and the host call.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import org.jetbrains.annotations.Nullable;
import standin.ClientBridge;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        this.server = level.getServer();
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider) { return openMenu(provider, buffer -> {}); }

    // The written buffer goes to the client half, which builds its own menu from it, as the open-screen packet does.
    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(level().registryAccess());
        extraDataWriter.accept(buffer);
        containerMenu = menu;
        ClientBridge.get().openMenu(this, menu, provider.getDisplayName(), buffer);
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
