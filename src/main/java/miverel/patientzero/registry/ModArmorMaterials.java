/*
 * Registers two armor materials in the patientzero namespace, a respirator and a hazmat suit, both
 * built by one helper from per-piece defense values and an enchantability. Both use the leather
 * equip sound, leather as the repair ingredient, zero toughness and zero knockback resistance, and
 * one texture layer named after the material.
 */
package miverel.patientzero.registry;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModArmorMaterials {
    public static final DeferredRegister<ArmorMaterial> REGISTER =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "patientzero");

    /**
     * Defense 1 on every piece and enchantability 12.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> RESPIRATOR = REGISTER.register(
            "respirator",
            () -> material("respirator", 1, 1, 1, 1, 12)
    );
    /**
     * The chestplate gives 3 and the leggings give 2, so the hazmat suit totals 7 defense. Its
     * enchantability of 9 is lower than the respirator's.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> HAZMAT = REGISTER.register(
            "hazmat",
            () -> material("hazmat", 1, 3, 2, 1, 9)
    );

    private ModArmorMaterials() {}

    public static void register(IEventBus modBus) { REGISTER.register(modBus); }

    private static ArmorMaterial material(
            String name,
            int helmet,
            int chestplate,
            int leggings,
            int boots,
            int enchantmentValue
    ) {
        EnumMap<ArmorItem.Type, Integer> defense = Util.make(new EnumMap<>(ArmorItem.Type.class), map -> {
            map.put(ArmorItem.Type.BOOTS, boots);
            map.put(ArmorItem.Type.LEGGINGS, leggings);
            map.put(ArmorItem.Type.CHESTPLATE, chestplate);
            map.put(ArmorItem.Type.HELMET, helmet);
            // BODY reuses the chestplate value, so every armor type has an entry.
            map.put(ArmorItem.Type.BODY, chestplate);
        });
        // For example, hazmat gives the layer location patientzero:hazmat.
        ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("patientzero", name);
        // The two trailing zeros are toughness and knockback resistance.
        return new ArmorMaterial(
                defense,
                enchantmentValue,
                SoundEvents.ARMOR_EQUIP_LEATHER,
                () -> Ingredient.of(Items.LEATHER),
                List.of(new ArmorMaterial.Layer(texture)),
                0.0F,
                0.0F
        );
    }
}
