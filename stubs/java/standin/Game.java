// Stand-in host helper (not a game class): one world and one client joined to it, with the client bridge between them.
package standin;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.UUID;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

// Also the client bridge: what the server half sends to the client half, as packets would.
public final class Game implements ClientBridge {
    // Fixed, so the saved player comes back after a reload.
    private static final UUID PLAYER = UUID.fromString("00000000-0000-4000-8000-000000000001");
    private final Path gameDir;
    private final Minecraft minecraft = Minecraft.getInstance();
    private MinecraftServer server;
    private ServerPlayer player;

    private Game(Path gameDir) { this.gameDir = gameDir; }

    public static Game start(Path gameDir) {
        ModLoader.load();
        FMLPaths.loadAbsolutePaths(gameDir);
        Game game = new Game(gameDir);
        ClientBridge.Holder.current = game;
        game.join();
        return game;
    }

    private void join() {
        minecraft.setScreen(null);
        minecraft.level = new ClientLevel();
        server = new MinecraftServer(gameDir.resolve("saves/world"));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        player = new ServerPlayer(server.overworld(), PLAYER, "Dev");
        player.setPos(0.5, 64, 0.5);
        server.overworld().addNewPlayer(player);
        newLocalPlayer();
        minecraft.gameMode = new MultiPlayerGameMode(() -> player, this::sync);
        sync();
    }

    private void newLocalPlayer() {
        minecraft.player = new LocalPlayer(minecraft.level, PLAYER, "Dev");
        minecraft.player.setPos(player.getX(), player.getY(), player.getZ());
        minecraft.level.addFreshEntity(minecraft.player);
    }

    public MinecraftServer server() { return server; }
    public ServerLevel level() { return server.overworld(); }
    public ServerPlayer serverPlayer() { return player; }
    public Minecraft minecraft() { return minecraft; }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            // The client clock is copied straight from the server on every tick, where the game
            // sends the time to clients in packets.
            minecraft.level.setGameTime(server.overworld().getGameTime());
            minecraft.level.tick(() -> true);
            sync();
            if (minecraft.screen != null) minecraft.screen.tick();
        }
    }

    public void select(int hotbarSlot) {
        player.getInventory().selected = hotbarSlot;
        sync();
    }

    public void give(ItemStack stack) {
        player.getInventory().add(stack);
        sync();
    }

    public ServerPlayer respawn() {
        minecraft.setScreen(null);
        player = server.respawn(player);
        newLocalPlayer();
        sync();
        return player;
    }

    public void saveAndReload() {
        server.saveAll();
        join();
    }

    private void sync() {
        var from = player.getInventory();
        // Every inventory slot is copied on each call, where the game's own networking sends only
        // the slots that changed.
        for (int i = 0; i < from.getContainerSize(); i++) minecraft.player.getInventory().setItem(i, from.getItem(i).copy());
        minecraft.player.getInventory().selected = from.selected;
        AbstractContainerMenu menu = player.containerMenu;
        if (menu != player.inventoryMenu && minecraft.player.containerMenu.containerId == menu.containerId) {
            menu.broadcastChanges();
            minecraft.player.containerMenu.initializeContents(menu.getStateId(), menu.slots.stream().map(slot -> slot.getItem().copy()).toList(), menu.getCarried().copy());
        }
    }

    // A 1280x720 window at GUI scale 2.
    public void screenshot(Path png, int mouseX, int mouseY) {
        BufferedImage image = new BufferedImage(1280, 720, BufferedImage.TYPE_INT_RGB);
        GuiGraphics graphics = new GuiGraphics(image, 640, 360);
        graphics.fill(0, 0, 640, 360, 0xFF7BA4D9);
        if (minecraft.screen != null) minecraft.screen.render(graphics, mouseX, mouseY, 0);
        try {
            ImageIO.write(image, "png", png.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void openMenu(ServerPlayer serverPlayer, AbstractContainerMenu serverMenu, Component title, RegistryFriendlyByteBuf extraData) {
        AbstractContainerMenu clientMenu = serverMenu.getType().create(serverMenu.containerId, minecraft.player.getInventory(), extraData);
        MenuScreens.create(clientMenu, minecraft, title);
        // Only the menu's data goes this way; sync() copies the slots.
        serverMenu.setSynchronizer(new ContainerSynchronizer() {
            public void sendInitialData(AbstractContainerMenu menu, NonNullList<ItemStack> items, ItemStack carried, int[] data) {
                for (int i = 0; i < data.length; i++) sendDataChange(menu, i, data[i]);
            }
            // Unlike the game's own synchronizer, which sends slot and carried-item changes to the
            // client as packets, these two drop them.
            public void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack) {}
            public void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack) {}
            public void sendDataChange(AbstractContainerMenu menu, int id, int value) { clientMenu.setData(id, value); }
        });
    }

    @Override
    public void blockChanged(ServerLevel level, BlockPos pos) {
        // The block state and its block entity's update tag are copied straight into the client
        // level, where the game sends them to clients in update packets.
        minecraft.level.setBlock(pos, level.getBlockState(pos), Block.UPDATE_ALL);
        var source = level.getBlockEntity(pos);
        var target = minecraft.level.getBlockEntity(pos);
        if (source != null && target != null) target.handleUpdateTag(source.getUpdateTag(level.registryAccess()), minecraft.level.registryAccess());
    }

    @Override
    public void closeMenu(ServerPlayer serverPlayer) {
        minecraft.player.containerMenu = minecraft.player.inventoryMenu;
        if (minecraft.screen instanceof AbstractContainerScreen<?>) minecraft.setScreen(null);
    }
}
