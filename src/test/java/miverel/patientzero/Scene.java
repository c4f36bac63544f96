package miverel.patientzero;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import standin.Game;

/**
 * One world with one player, driven through the stand-in client as a player drives the game.
 */
final class Scene {
    final Game game;
    final ServerLevel level;
    final Minecraft minecraft;

    private Scene(Game game) {
        this.game = game;
        this.level = game.level();
        this.minecraft = game.minecraft();
    }

    static Scene start() {
        try {
            return new Scene(Game.start(Files.createTempDirectory("patientzero-test")));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    ServerPlayer player() {
        return game.serverPlayer();
    }

    <T extends Entity> T spawn(EntityType<T> type, double dx, double dz) {
        T entity = type.create(level);
        entity.setPos(player().getX() + dx, player().getY(), player().getZ() + dz);
        level.addFreshEntity(entity);
        return entity;
    }

    /** Puts the stack in the main hand, as picking it from the creative tab into the held slot does. */
    void hold(ItemStack stack) {
        player().setItemInHand(InteractionHand.MAIN_HAND, stack);
        game.tick(1);
    }

    ItemStack held() {
        return player().getMainHandItem();
    }

    void useOn(Entity target) {
        minecraft.gameMode.interact(minecraft.player, target, InteractionHand.MAIN_HAND);
    }

    void use() {
        minecraft.gameMode.useItem(minecraft.player, InteractionHand.MAIN_HAND);
    }

    /** Places the block item at pos, whose air a click replaces. */
    BlockPos place(Item blockItem, BlockPos pos) {
        hold(new ItemStack(blockItem));
        click(pos);
        return pos;
    }

    void click(BlockPos pos) {
        minecraft.gameMode.useItemOn(minecraft.player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(pos.getX() + 0.5D, pos.getY() + 1.0D, pos.getZ() + 0.5D), Direction.UP, pos, false));
    }

    /** Opens the machine with an empty hand and returns its screen. */
    AbstractContainerScreen<?> open(BlockPos machine) {
        hold(ItemStack.EMPTY);
        click(machine);
        return (AbstractContainerScreen<?>) minecraft.screen;
    }

    /** Gives the stack to the player and shift-clicks it from the inventory into the open machine. */
    void shiftClickIn(ItemStack stack) {
        player().getInventory().add(stack.copy());
        game.tick(1);
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) minecraft.screen;
        for (int index = 8; index < screen.getMenu().slots.size(); index++) {
            if (screen.getMenu().getSlot(index).getItem().is(stack.getItem())) {
                minecraft.gameMode.handleInventoryMouseClick(screen.getMenu().containerId, index, 0, ClickType.QUICK_MOVE, minecraft.player);
                return;
            }
        }
        throw new AssertionError("not in the inventory: " + stack);
    }

    /** Clicks a slot of the open menu, as a mouse click (or a shift-click for QUICK_MOVE) on it does. */
    void click(int slot, ClickType type) {
        minecraft.gameMode.handleInventoryMouseClick(minecraft.player.containerMenu.containerId, slot, 0, type, minecraft.player);
    }

    /** Clicks the screen's n-th widget, in the order the screen added them. */
    void press(int widget) {
        AbstractWidget button = minecraft.screen.children().get(widget);
        minecraft.screen.mouseClicked(button.getX() + 1, button.getY() + 1, 0);
    }

    Slot slot(int index) {
        return ((AbstractContainerScreen<?>) minecraft.screen).getMenu().getSlot(index);
    }
}
