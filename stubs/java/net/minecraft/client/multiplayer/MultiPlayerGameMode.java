// Stand-in for Minecraft 1.21.1's net.minecraft.client.multiplayer.MultiPlayerGameMode: only what PatientZero and the host call.
package net.minecraft.client.multiplayer;

import java.util.function.Function;
import java.util.function.Supplier;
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
import net.minecraft.world.phys.BlockHitResult;
import standin.ClientBridge;

// Each action runs the client half, then the server half as the packet would, then syncs the client.
public class MultiPlayerGameMode {
    private final Supplier<ServerPlayer> server;
    private final Runnable sync;

    // Host: the server player on the other end of the connection.
    public MultiPlayerGameMode(Supplier<ServerPlayer> server, Runnable sync) {
        this.server = server;
        this.sync = sync;
    }

    public ServerPlayer serverPlayer() { return server.get(); }

    private InteractionResult both(Player client, Function<Player, InteractionResult> action) {
        InteractionResult result = action.apply(client);
        action.apply(server.get());
        sync.run();
        return result;
    }

    public InteractionResult useItem(Player player, InteractionHand hand) {
        return both(player, p -> {
            ItemStack stack = p.getItemInHand(hand);
            if (stack.isEmpty() || p.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
            InteractionResultHolder<ItemStack> result = stack.use(p.level(), p, hand);
            p.setItemInHand(hand, result.getObject());
            return result.getResult();
        });
    }

    public InteractionResult interact(Player player, Entity target, InteractionHand hand) {
        return both(player, p -> {
            ItemStack stack = p.getItemInHand(hand);
            Entity entity = p == player ? target : p.level().getEntity(target.getId());
            // Only the held stack's interactLivingEntity is tried; Minecraft's interactOn first
            // lets the target entity handle the interaction itself, even with an empty hand.
            if (stack.isEmpty() || !(entity instanceof LivingEntity living)) return InteractionResult.PASS;
            InteractionResult result = stack.interactLivingEntity(p, living, hand);
            // As in the game, a survival hand whose used stack ran out is emptied afterwards.
            if (result.consumesAction() && stack.isEmpty() && !p.isCreative()) p.setItemInHand(hand, ItemStack.EMPTY);
            return result;
        });
    }

    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        // The chunk there has reached the client: it sees the server's block and block entity.
        ClientBridge.get().blockChanged((ServerLevel) server.get().level(), hit.getBlockPos());
        return both(player, p -> {
            // Only the block's useWithoutItem is tried here; Minecraft first offers the held stack
            // to the block's useItemOn, and skips block use altogether while a sneaking player
            // holds an item.
            InteractionResult result = hand == InteractionHand.MAIN_HAND
                    ? p.level().getBlockState(hit.getBlockPos()).useWithoutItem(p.level(), p, hit) : InteractionResult.PASS;
            ItemStack stack = p.getItemInHand(hand);
            if (result.consumesAction() || stack.isEmpty() || p.getCooldowns().isOnCooldown(stack.getItem())) return result;
            return stack.useOn(new UseOnContext(p, hand, hit));
        });
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        AbstractContainerMenu menu = server.get().containerMenu;
        if (menu.containerId == containerId && menu.stillValid(server.get()) && menu.clickMenuButton(server.get(), buttonId)) menu.broadcastChanges();
        sync.run();
    }

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
        player.containerMenu.clicked(slotId, button, type, player);
        AbstractContainerMenu menu = server.get().containerMenu;
        if (menu.containerId == containerId) menu.clicked(slotId, button, type, server.get());
        sync.run();
    }
}
