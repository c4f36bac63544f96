// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.Items: only the vanilla items PatientZero and the host use.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item COAL = register("coal", new Item(new Item.Properties()));
    public static final Item LEATHER = register("leather", new Item(new Item.Properties()));
    public static final Item WRITTEN_BOOK = register("written_book", new WrittenBookItem(new Item.Properties().stacksTo(16)));
    public static final Item FURNACE = register("furnace", new BlockItem(Blocks.FURNACE, new Item.Properties()));
    public static final Item BEEF = food("beef", 3, 0.3F);
    public static final Item COOKED_BEEF = food("cooked_beef", 8, 0.8F);
    public static final Item PORKCHOP = food("porkchop", 3, 0.3F);
    public static final Item COOKED_PORKCHOP = food("cooked_porkchop", 8, 0.8F);
    public static final Item MUTTON = food("mutton", 2, 0.3F);
    public static final Item COOKED_MUTTON = food("cooked_mutton", 6, 0.8F);
    /**
     * Unlike the game, raw chicken and pufferfish carry no hunger or poison effects here when
     * eaten.
     */
    public static final Item CHICKEN = food("chicken", 2, 0.3F);
    public static final Item COOKED_CHICKEN = food("cooked_chicken", 6, 0.6F);
    public static final Item RABBIT = food("rabbit", 3, 0.3F);
    public static final Item COD = food("cod", 2, 0.1F);
    public static final Item SALMON = food("salmon", 2, 0.1F);
    public static final Item TROPICAL_FISH = food("tropical_fish", 1, 0.1F);
    public static final Item PUFFERFISH = food("pufferfish", 1, 0.1F);

    private static Item food(String name, int nutrition, float saturation) {
        return register(name, new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturation).build())));
    }

    private static Item register(String name, Item item) { return Registry.register(BuiltInRegistries.ITEM, name, item); }
}
