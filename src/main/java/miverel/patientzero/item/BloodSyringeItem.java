/*
 * Draws blood from a living entity into a filled syringe that records the sample. The static
 * drawBlood is the only path that fills one: EmptySyringeItem calls it for both entity clicks and
 * self use. The sample captures the entity type key, UUID, the blood type from GenomeCatalog,
 * innate immunity and current diagnostics. The filled item itself gets its tooltip from
 * DataTooltipItem.
 */
package miverel.patientzero.item;

import miverel.patientzero.data.BloodSample;
import miverel.patientzero.data.StackData;
import miverel.patientzero.disease.DiseaseManager;
import miverel.patientzero.genetics.GenomeCatalog;
import miverel.patientzero.registry.ModItems;
import miverel.patientzero.registry.ModSounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class BloodSyringeItem extends DataTooltipItem {
    public BloodSyringeItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // A filled syringe does nothing when used on an entity, so it cannot draw a second sample.
        return InteractionResult.PASS;
    }

    /**
     * Server-only work; the client returns SUCCESS straight away. The stack passed in is the empty
     * syringe being used, and target may be the player themselves.
     */
    public static InteractionResult drawBlood(ItemStack emptySyringe, Player player, LivingEntity target, InteractionHand hand) {
        if (player.level().isClientSide) {
            return InteractionResult.SUCCESS;
        }
        // Registry key such as "minecraft:cow"; the same string is stored in the sample and used
        // for the genome lookup.
        String species = BuiltInRegistries.ENTITY_TYPE.getKey(target.getType()).toString();
        ItemStack filled = new ItemStack(ModItems.BLOOD_SYRINGE.get());
        StackData.writeBloodSample(filled, new BloodSample(
                species,
                target.getUUID().toString(),
                GenomeCatalog.get(species).bloodType(),
                DiseaseManager.carrier(target).innateImmunity(),
                DiseaseManager.diagnostics(target)));

        // The last syringe is swapped for the filled one and left as it is, since the game empties a
        // hand whose used stack ran out. Otherwise one is used up and the filled syringe goes into
        // the inventory, or is dropped when the inventory is full.
        if (emptySyringe.getCount() == 1) {
            player.setItemInHand(hand, filled);
        } else {
            emptySyringe.shrink(1);
            if (!player.getInventory().add(filled)) {
                player.drop(filled, false);
            }
        }
        // The cooldown goes on the empty syringe item, so the player cannot immediately draw again
        // with the rest of the stack.
        player.getCooldowns().addCooldown(ModItems.EMPTY_SYRINGE.get(), 10);
        player.level().playSound(null, target.blockPosition(), ModSounds.INJECTION.get(),
                SoundSource.PLAYERS, 0.7F, 1.05F);
        // The player gets a different message when sampling themselves than when sampling another
        // entity.
        player.displayClientMessage(Component.translatable(target == player
                ? "message.patientzero.self_blood_drawn"
                : "message.patientzero.blood_drawn"), true);
        player.swing(hand, true);
        return InteractionResult.CONSUME;
    }
}
