package miverel.patientzero.item;

import java.util.Optional;

import miverel.patientzero.data.StackData;
import miverel.patientzero.disease.DiseaseManager;
import miverel.patientzero.disease.ExposureRoute;
import miverel.patientzero.registry.ModSounds;
import miverel.patientzero.virus.VirusStrain;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A dose of an incubated strain. Injecting it is a direct exposure, the surest route, but the
 * target can still resist.
 */
public final class VirusDoseItem extends DataTooltipItem {
    public VirusDoseItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        return inject(stack, player, target, hand);
    }

    /**
     * Using the dose in the air injects the user.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        return new InteractionResultHolder<>(inject(stack, player, player, hand), stack);
    }

    private static InteractionResult inject(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // The client only reports success. The infection roll and messages run on the server.
        if (player.level().isClientSide) {
            return InteractionResult.SUCCESS;
        }
        Optional<VirusStrain> strain = StackData.readStrain(stack);
        if (strain.isEmpty()) {
            return refuse(player, Component.translatable("message.patientzero.no_strain"));
        }
        // A dose that does not take hold is kept: the target may be immune, already carry the
        // strain, or not be a species the strain targets.
        if (!DiseaseManager.tryInfect(target, strain.get(), ExposureRoute.DIRECT)) {
            return refuse(player, Component.translatable("message.patientzero.dose.resisted", target.getDisplayName()));
        }
        return injected(stack, player, target, hand, Component.translatable("message.patientzero.dose.infected",
                target.getDisplayName(), strain.get().name()));
    }

    /**
     * A refusal uses nothing up and plays no sound.
     */
    static InteractionResult refuse(Player player, Component message) {
        player.displayClientMessage(message.copy().withStyle(ChatFormatting.YELLOW), true);
        return InteractionResult.FAIL;
    }

    /**
     * The end of every successful injection, shared by the dose, the vaccine and the antiviral.
     */
    static InteractionResult injected(ItemStack stack, Player player, LivingEntity target, InteractionHand hand, Component message) {
        stack.shrink(1);
        // A null player sends the sound to everyone nearby, including the user.
        player.level().playSound(null, target.blockPosition(), ModSounds.INJECTION.get(),
                SoundSource.PLAYERS, 0.7F, 1.0F);
        player.displayClientMessage(message, true);
        player.swing(hand, true);
        return InteractionResult.CONSUME;
    }
}
