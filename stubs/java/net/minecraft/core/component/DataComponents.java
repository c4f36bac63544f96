// Stand-in for Minecraft 1.21.1's net.minecraft.core.component.DataComponents: only what PatientZero and the host call.
package net.minecraft.core.component;

import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.WrittenBookContent;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data", CustomData::copyTag, tag -> CustomData.of((CompoundTag) tag));
    public static final DataComponentType<Integer> MAX_STACK_SIZE = integer("max_stack_size");
    public static final DataComponentType<Integer> MAX_DAMAGE = integer("max_damage");
    public static final DataComponentType<Integer> DAMAGE = integer("damage");
    // Only ever items' defaults here, so they need not be saved.
    public static final DataComponentType<FoodProperties> FOOD = register("food", null, null);
    /**
     * Like FOOD it has no converters, so isTransient is true here, while the game saves both
     * components through their codecs.
     */
    public static final DataComponentType<WrittenBookContent> WRITTEN_BOOK_CONTENT = register("written_book_content", null, null);

    private static DataComponentType<Integer> integer(String name) { return register(name, NumericTag::new, tag -> ((NumericTag) tag).getAsInt()); }

    private static <T> DataComponentType<T> register(String name, Function<T, Tag> encoder, Function<Tag, T> decoder) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, name, new DataComponentType<>(encoder, decoder));
    }
}
