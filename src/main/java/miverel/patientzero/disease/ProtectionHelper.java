/*
 * Computes the share of airborne or laboratory exposure that gets through worn gear, leaving other
 * routes unchanged at 1.0. Each recognised head, chest, legs or feet piece adds its share scaled
 * by remaining durability, and the total is subtracted from 1 with a 0.08 floor.
 */
package miverel.patientzero.disease;

import miverel.patientzero.registry.ModItems;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ProtectionHelper {
    private ProtectionHelper() {
    }

    public static double exposureMultiplier(LivingEntity entity, ExposureRoute route) {
        if (route != ExposureRoute.AIRBORNE && route != ExposureRoute.LABORATORY) {
            return 1.0D;
        }
        double protection = 0.0D;
        ItemStack head = entity.getItemBySlot(EquipmentSlot.HEAD);
        // The lab mask (0.48) takes the head slot instead of the hazmat hood (0.28); a full new
        // hazmat set totals 0.92, so it already reaches the 0.08 floor.
        protection += head.is(ModItems.LAB_MASK.get()) ? 0.48D * condition(head)
                : hazmatPiece(head, ModItems.HAZMAT_HOOD.get(), 0.28D);
        protection += hazmatPiece(entity.getItemBySlot(EquipmentSlot.CHEST), ModItems.HAZMAT_JACKET.get(), 0.32D);
        protection += hazmatPiece(entity.getItemBySlot(EquipmentSlot.LEGS), ModItems.HAZMAT_LEGGINGS.get(), 0.20D);
        protection += hazmatPiece(entity.getItemBySlot(EquipmentSlot.FEET), ModItems.HAZMAT_BOOTS.get(), 0.12D);
        return Math.max(0.08D, 1.0D - protection);
    }

    private static double hazmatPiece(ItemStack stack, Item expected, double value) {
        return stack.is(expected) ? value * condition(stack) : 0.0D;
    }

    /**
     * An undamageable item counts as intact, and a damaged one keeps its remaining durability
     * fraction with a floor of 0.20, so 75% worn gives 0.25.
     */
    private static double condition(ItemStack stack) {
        if (!stack.isDamageableItem()) {
            return 1.0D;
        }
        return Math.max(0.20D, 1.0D - stack.getDamageValue() / (double) stack.getMaxDamage());
    }
}
