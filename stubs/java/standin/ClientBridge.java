// Stand-in host helper (not a game class): what the server half would send to the client as packets.
package standin;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public interface ClientBridge {
    /** The server opened a menu for the player; the client builds its own menu and screen from the buffer. */
    void openMenu(ServerPlayer player, AbstractContainerMenu serverMenu, Component title, RegistryFriendlyByteBuf extraData);

    /** A block or its block entity changed on the server (setBlock, sendBlockUpdated). */
    void blockChanged(ServerLevel level, BlockPos pos);

    /** The server closed the player's menu. */
    void closeMenu(ServerPlayer player);

    ClientBridge NONE = new ClientBridge() {
        @Override public void openMenu(ServerPlayer player, AbstractContainerMenu serverMenu, Component title, RegistryFriendlyByteBuf extraData) {}
        @Override public void blockChanged(ServerLevel level, BlockPos pos) {}
        @Override public void closeMenu(ServerPlayer player) {}
    };

    /** Set by the client half (standin.Game); stays NONE on a server without a client. */
    final class Holder {
        public static ClientBridge current = NONE;
        private Holder() {}
    }

    static ClientBridge get() {
        return Holder.current;
    }
}
