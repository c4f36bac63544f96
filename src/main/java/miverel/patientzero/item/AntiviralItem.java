package miverel.patientzero.item;

import miverel.patientzero.disease.DiseaseManager;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Treats every current infection of the target at once. It carries no strain, so it needs no data
 * tooltip.
 */
public final class AntiviralItem extends Item {
    public AntiviralItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return inject(stack, player, target, hand);
    }

    /**
     * Using the antiviral in the air treats the user.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        return new InteractionResultHolder<>(inject(stack, player, player, hand), stack);
    }

    private static InteractionResult inject(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        if (player.level().isClientSide) {
            return InteractionResult.SUCCESS;
        }
        // A healthy target is refused, so the antiviral is not wasted.
        if (!DiseaseManager.applyAntiviral(target)) {
            return VirusDoseItem.refuse(player, Component.translatable("message.patientzero.antiviral.nothing", target.getDisplayName()));
        }
        return VirusDoseItem.injected(stack, player, target, hand,
                Component.translatable("message.patientzero.antiviral.applied", target.getDisplayName()));
    }
}
