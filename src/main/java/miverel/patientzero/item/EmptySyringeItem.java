/*
 * Empty syringe whose two uses both hand off to BloodSyringeItem.drawBlood: right-clicking an
 * entity samples that entity, and using it in the air samples the player.
 */
package miverel.patientzero.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class EmptySyringeItem extends Item {
    public EmptySyringeItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return BloodSyringeItem.drawBlood(stack, player, target, hand);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The player is both the one drawing and the target, so the self-drawn message is shown.
        InteractionResult result = BloodSyringeItem.drawBlood(stack, player, player, hand);
        // The hand is read again because drawBlood may have put the filled syringe there in place
        // of the last empty one.
        return new InteractionResultHolder<>(result, player.getItemInHand(hand));
    }
}
