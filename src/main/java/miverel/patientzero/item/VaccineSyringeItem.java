/*
 * Vaccinates either a right-clicked entity or, when used in the air, the user. Both entry points
 * pass to inject. On the client it only reports success. On the server it refuses a stack with no
 * readable strain. Otherwise it vaccinates the target and lets VirusDoseItem.injected use up one
 * item, play the sound, show the message and swing the hand.
 */
package miverel.patientzero.item;

import java.util.Optional;

import miverel.patientzero.data.StackData;
import miverel.patientzero.disease.DiseaseManager;
import miverel.patientzero.virus.VirusStrain;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Gives strong antibodies against the one strain it was incubated from. It never fails, even on an
 * entity that already carries that strain.
 */
public final class VaccineSyringeItem extends DataTooltipItem {
    public VaccineSyringeItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return inject(stack, player, target, hand);
    }

    /**
     * Using the vaccine in the air vaccinates the user.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The holder wraps the same stack that inject has already shrunk on success.
        return new InteractionResultHolder<>(inject(stack, player, player, hand), stack);
    }

    private static InteractionResult inject(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        if (player.level().isClientSide) {
            // Nothing is read or used up client-side; the server call does the real work.
            return InteractionResult.SUCCESS;
        }
        Optional<VirusStrain> strain = StackData.readStrain(stack);
        // Refused through VirusDoseItem.refuse, which returns FAIL and keeps the stack.
        if (strain.isEmpty()) {
            return VirusDoseItem.refuse(player, Component.translatable("message.patientzero.no_strain"));
        }
        // Unlike the dose and the antiviral, no result is checked, so every stack with a strain
        // reaches injected.
        DiseaseManager.vaccinate(target, strain.get());
        return VirusDoseItem.injected(stack, player, target, hand, Component.translatable(
                "message.patientzero.vaccine.applied", target.getDisplayName(), strain.get().name()));
    }
}
