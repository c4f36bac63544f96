// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.EntityType: only what PatientZero and the host call.
package net.minecraft.world.entity;

import java.util.function.BiFunction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<AgeableMob> CHICKEN = register("chicken", AgeableMob::new, 0.4F, 0.7F);
    public static final EntityType<AgeableMob> COW = register("cow", AgeableMob::new, 0.9F, 1.4F);
    public static final EntityType<AgeableMob> PIG = register("pig", AgeableMob::new, 0.9F, 0.9F);
    public static final EntityType<AgeableMob> SHEEP = register("sheep", AgeableMob::new, 0.9F, 1.3F);
    public static final EntityType<LivingEntity> ZOMBIE = register("zombie", LivingEntity::new, 0.6F, 1.95F);
    public static final EntityType<LivingEntity> BLAZE = register("blaze", LivingEntity::new, 0.6F, 1.8F);
    public static final EntityType<AgeableMob> VILLAGER = register("villager", AgeableMob::new, 0.6F, 1.95F);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25F, 0.25F);
    // Players are made by the server, not by their type.
    public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F);

    private final BiFunction<EntityType<T>, Level, T> factory;
    final float width, height;

    private EntityType(BiFunction<EntityType<T>, Level, T> factory, float width, float height) { this.factory = factory; this.width = width; this.height = height; }

    private static <T extends Entity> EntityType<T> register(String name, BiFunction<EntityType<T>, Level, T> factory, float width, float height) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), new EntityType<>(factory, width, height));
    }

    public static ResourceLocation getKey(EntityType<?> type) { return BuiltInRegistries.ENTITY_TYPE.getKey(type); }
    /**
     * Because PLAYER has a null factory, create on it throws a NullPointerException in this stub,
     * whereas the game's player type returns null.
     */
    public T create(Level level) { return factory.apply(this, level); }
    public String getDescriptionId() { return getKey(this).toLanguageKey("entity"); }
}
