// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.EntityType: only what PatientZero and the host call.
package net.minecraft.world.entity;

import java.util.Optional;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class EntityType<T extends Entity> {
    public static final EntityType<Animal> CHICKEN = register("chicken", Animal::new, 0.4F, 0.7F);
    public static final EntityType<Animal> COW = register("cow", Animal::new, 0.9F, 1.4F);
    public static final EntityType<Animal> PIG = register("pig", Animal::new, 0.9F, 0.9F);
    public static final EntityType<Animal> SHEEP = register("sheep", Animal::new, 0.9F, 1.3F);
    public static final EntityType<PathfinderMob> ZOMBIE = register("zombie", PathfinderMob::new, 0.6F, 1.95F);
    public static final EntityType<PathfinderMob> BLAZE = register("blaze", PathfinderMob::new, 0.6F, 1.8F);
    public static final EntityType<AgeableMob> VILLAGER = register("villager", AgeableMob::new, 0.6F, 1.95F);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25F, 0.25F);
    // Players are made by the server, not by their type.
    public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F);

    @Nullable private final EntityFactory<T> factory;
    private final float width, height;
    private String descriptionId;

    private EntityType(@Nullable EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String name, @Nullable EntityFactory<T> factory, float width, float height) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), new EntityType<>(factory, width, height));
    }

    public static ResourceLocation getKey(EntityType<?> type) { return BuiltInRegistries.ENTITY_TYPE.getKey(type); }

    public static Optional<EntityType<?>> byString(String id) {
        ResourceLocation location = ResourceLocation.tryParse(id);
        return location == null ? Optional.empty() : BuiltInRegistries.ENTITY_TYPE.getOptional(location);
    }

    @Nullable
    public T create(Level level) { return factory == null ? null : factory.create(this, level); }

    public float getWidth() { return width; }
    public float getHeight() { return height; }
    // The game's default eye height is 85% of the height; players stand at 1.62.
    public float getEyeHeight() { return this == PLAYER ? 1.62F : height * 0.85F; }

    public String getDescriptionId() {
        if (descriptionId == null) descriptionId = getKey(this).toLanguageKey("entity");
        return descriptionId;
    }

    public Component getDescription() { return Component.translatable(getDescriptionId()); }

    @Override
    public String toString() { return String.valueOf(getKey(this)); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
