// Stand-in for Minecraft 1.21.1's net.minecraft.client.multiplayer.MultiPlayerGameMode: only what PatientZero and the host call.
package net.minecraft.client.multiplayer;

import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import standin.ClientBridge;

// Each action runs the client half, then the server half on the ServerPlayer as the packet would, then the
// server's inventory and open menu are sent back to the client.
public class MultiPlayerGameMode {
    private final Supplier<ServerPlayer> server;
    private final Runnable sync;

    // Host: the server player on the other end of the connection, and what syncs it to the client.
    public MultiPlayerGameMode(Minecraft minecraft, Supplier<ServerPlayer> server, Runnable sync) {
        this.server = server;
        this.sync = sync;
    }

    public ServerPlayer serverPlayer() { return server.get(); }

    public InteractionResult useItem(Player player, InteractionHand hand) {
        InteractionResult result = use(player, hand);
        use(server.get(), hand);
        sync.run();
        return result;
    }

    private static InteractionResult use(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.use(player.level(), player, hand);
        if (result.getObject() != stack) player.setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    public InteractionResult interact(Player player, Entity target, InteractionHand hand) {
        InteractionResult result = interactOn(player, target, hand);
        ServerPlayer serverPlayer = server.get();
        Entity serverTarget = serverPlayer.level().getEntity(target.getId());
        if (serverTarget != null) interactOn(serverPlayer, serverTarget, hand);
        sync.run();
        return result;
    }

    private static InteractionResult interactOn(Player player, Entity target, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.isEmpty() || !(target instanceof LivingEntity living)) return InteractionResult.PASS;
        InteractionResult result = stack.interactLivingEntity(player, living, hand);
        if (result.consumesAction() && stack.isEmpty()) player.setItemInHand(hand, ItemStack.EMPTY);
        return result;
    }

    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        // The chunk there has reached the client: it sees the server's block and block entity.
        ClientBridge.get().blockChanged((ServerLevel) server.get().level(), hit.getBlockPos());
        InteractionResult result = useOn(player, hand, hit);
        useOn(server.get(), hand, hit);
        sync.run();
        return result;
    }

    // The block's own use comes first (main hand only), then the held item's useOn.
    private static InteractionResult useOn(Player player, InteractionHand hand, BlockHitResult hit) {
        Level level = player.level();
        if (hand == InteractionHand.MAIN_HAND) {
            InteractionResult result = level.getBlockState(hit.getBlockPos()).useWithoutItem(level, player, hit);
            if (result.consumesAction()) return result;
        }
        ItemStack stack = player.getItemInHand(hand);
        if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        return stack.useOn(new UseOnContext(player, hand, hit));
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        ServerPlayer serverPlayer = server.get();
        AbstractContainerMenu menu = serverPlayer.containerMenu;
        if (menu.containerId == containerId && menu.stillValid(serverPlayer) && menu.clickMenuButton(serverPlayer, buttonId)) {
            menu.broadcastChanges();
        }
        sync.run();
    }

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
        if (player.containerMenu.containerId != containerId) return;
        player.containerMenu.clicked(slotId, button, type, player);
        ServerPlayer serverPlayer = server.get();
        if (serverPlayer.containerMenu.containerId == containerId) {
            serverPlayer.containerMenu.clicked(slotId, button, type, serverPlayer);
            serverPlayer.containerMenu.broadcastChanges();
        }
        sync.run();
    }
}
