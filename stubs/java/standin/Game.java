// Stand-in host helper (not a game class): one world and one client joined to it, with the client bridge between them.
package standin;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

public final class Game {
    // Fixed, so the saved player comes back after a reload.
    public static final UUID PLAYER_UUID = UUID.fromString("00000000-0000-4000-8000-000000000001");
    public static final String PLAYER_NAME = "Dev";
    private final Path gameDir;
    private final Minecraft minecraft = Minecraft.getInstance();
    private MinecraftServer server;
    private ServerPlayer player;

    private Game(Path gameDir) { this.gameDir = gameDir; }

    public static Game start(Path gameDir) {
        ModLoader.load();
        FMLPaths.loadAbsolutePaths(gameDir);
        Game game = new Game(gameDir);
        ClientBridge.Holder.current = game.new Bridge();
        game.join();
        return game;
    }

    // Opens the world (loading what was saved) and joins it with a fresh client.
    private void join() {
        minecraft.setScreen(null);
        ClientLevel clientLevel = new ClientLevel();
        minecraft.level = clientLevel;
        server = new MinecraftServer(gameDir.resolve("saves").resolve("world"));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        player = new ServerPlayer(server.overworld(), PLAYER_UUID, PLAYER_NAME);
        player.setPos(0.5, 64, 0.5);
        server.overworld().addNewPlayer(player);
        newLocalPlayer();
        minecraft.gameMode = new MultiPlayerGameMode(minecraft, () -> player, this::sync);
        sync();
    }

    private void newLocalPlayer() {
        LocalPlayer local = new LocalPlayer(minecraft.level, PLAYER_UUID, PLAYER_NAME);
        local.setPos(player.getX(), player.getY(), player.getZ());
        minecraft.level.addFreshEntity(local);
        minecraft.player = local;
    }

    public MinecraftServer server() { return server; }
    public ServerLevel level() { return server.overworld(); }
    public ServerPlayer serverPlayer() { return player; }
    public Minecraft minecraft() { return minecraft; }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            minecraft.level.setGameTime(server.overworld().getGameTime());
            minecraft.level.tick(() -> true);
            sync();
            if (minecraft.screen != null) minecraft.screen.tick();
        }
    }

    // The player picks a hotbar slot (the client tells the server).
    public void select(int hotbarSlot) {
        player.getInventory().selected = hotbarSlot;
        minecraft.player.getInventory().selected = hotbarSlot;
    }

    // The player takes a stack from the creative tab.
    public void give(ItemStack stack) {
        player.getInventory().add(stack);
        sync();
    }

    // After death: the server's new player and a new client player, as the respawn packet does.
    public ServerPlayer respawn() {
        minecraft.setScreen(null);
        player = server.respawn(player);
        newLocalPlayer();
        sync();
        return player;
    }

    // Closes the world as the game does (saving everything) and opens it again.
    public void saveAndReload() {
        minecraft.setScreen(null);
        server.saveAll();
        join();
    }

    // The server's view of the player's inventory and open menu reaches the client.
    private void sync() {
        LocalPlayer local = minecraft.player;
        Inventory from = player.getInventory();
        Inventory to = local.getInventory();
        for (int i = 0; i < from.getContainerSize(); i++) to.setItem(i, from.getItem(i).copy());
        to.selected = from.selected;
        AbstractContainerMenu menu = player.containerMenu;
        if (menu != player.inventoryMenu && local.containerMenu.containerId == menu.containerId) {
            menu.broadcastChanges();
            List<ItemStack> items = new ArrayList<>();
            for (int i = 0; i < menu.slots.size(); i++) items.add(menu.getSlot(i).getItem().copy());
            local.containerMenu.initializeContents(menu.getStateId(), items, menu.getCarried().copy());
        }
    }

    // Renders the current screen as the game would draw it (a 1280x720 window, GUI scale 2) with the pointer at mouseX, mouseY.
    public void screenshot(Path png, int mouseX, int mouseY) {
        BufferedImage image = new BufferedImage(minecraft.guiWidth * 2, minecraft.guiHeight * 2, BufferedImage.TYPE_INT_RGB);
        GuiGraphics graphics = new GuiGraphics(image, minecraft.guiWidth, minecraft.guiHeight);
        // The world behind the screen: sky and grass.
        graphics.fill(0, 0, minecraft.guiWidth, minecraft.guiHeight * 2 / 3, 0xFF7BA4D9);
        graphics.fill(0, minecraft.guiHeight * 2 / 3, minecraft.guiWidth, minecraft.guiHeight, 0xFF5D8A3A);
        if (minecraft.screen != null) minecraft.screen.render(graphics, mouseX, mouseY, 0.0F);
        try {
            if (png.toAbsolutePath().getParent() != null) Files.createDirectories(png.toAbsolutePath().getParent());
            ImageIO.write(image, "png", png.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // What the server half sends to the client half, as its packets would.
    private final class Bridge implements ClientBridge {
        @Override
        public void openMenu(ServerPlayer serverPlayer, AbstractContainerMenu serverMenu, Component title, RegistryFriendlyByteBuf extraData) {
            if (serverPlayer != player) return;
            LocalPlayer local = minecraft.player;
            AbstractContainerMenu clientMenu = serverMenu.getType().create(serverMenu.containerId, local.getInventory(), extraData);
            local.containerMenu = clientMenu;
            openScreen(clientMenu, local.getInventory(), title);
            serverMenu.setSynchronizer(new ToClient(clientMenu));
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void openScreen(AbstractContainerMenu menu, Inventory inventory, Component title) {
            MenuScreens.ScreenConstructor factory = (MenuScreens.ScreenConstructor) MenuScreens.getScreenFactory((net.minecraft.world.inventory.MenuType) menu.getType(), minecraft, menu.containerId, title).orElse(null);
            if (factory == null) throw new IllegalStateException("No screen registered for menu " + menu.getType());
            minecraft.setScreen((Screen) factory.create(menu, inventory, title));
        }

        @Override
        public void blockChanged(ServerLevel level, BlockPos pos) {
            ClientLevel client = minecraft.level;
            if (client == null) return;
            client.setBlock(pos, level.getBlockState(pos), Block.UPDATE_ALL);
            BlockEntity source = level.getBlockEntity(pos);
            BlockEntity target = client.getBlockEntity(pos);
            if (source == null || target == null) return;
            CompoundTag tag = source.getUpdateTag(level.registryAccess());
            if (!tag.isEmpty()) target.handleUpdateTag(tag, client.registryAccess());
        }

        @Override
        public void closeMenu(ServerPlayer serverPlayer) {
            if (serverPlayer != player) return;
            minecraft.player.containerMenu = minecraft.player.inventoryMenu;
            if (minecraft.screen instanceof AbstractContainerScreen<?>) minecraft.setScreen(null);
        }
    }

    // The server menu's changes, sent to the client's copy of the menu.
    private final class ToClient implements ContainerSynchronizer {
        private final AbstractContainerMenu client;

        ToClient(AbstractContainerMenu client) { this.client = client; }

        private boolean open() { return minecraft.player.containerMenu == client; }

        @Override
        public void sendInitialData(AbstractContainerMenu menu, NonNullList<ItemStack> items, ItemStack carried, int[] data) {
            if (!open()) return;
            List<ItemStack> copies = new ArrayList<>();
            for (ItemStack stack : items) copies.add(stack.copy());
            client.initializeContents(menu.getStateId(), copies, carried.copy());
            for (int i = 0; i < data.length; i++) client.setData(i, data[i]);
        }

        @Override
        public void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack) {
            if (open()) client.setItem(slot, menu.getStateId(), stack.copy());
        }

        @Override
        public void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack) {
            if (open()) client.setCarried(stack.copy());
        }

        @Override
        public void sendDataChange(AbstractContainerMenu menu, int id, int value) {
            if (open()) client.setData(id, value);
        }
    }
}
