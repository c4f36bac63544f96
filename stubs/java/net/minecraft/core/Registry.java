// Stand-in for Minecraft 1.21.1's net.minecraft.core.Registry: only what PatientZero and the host call.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public interface Registry<T> {
    ResourceKey<? extends Registry<T>> key();

    @Nullable ResourceLocation getKey(T value);

    @Nullable T get(@Nullable ResourceLocation location);

    Optional<T> getOptional(@Nullable ResourceLocation location);

    boolean containsKey(ResourceLocation location);

    Set<ResourceLocation> keySet();

    Optional<Holder.Reference<T>> getHolder(ResourceLocation location);

    static <T> T register(Registry<? super T> registry, String name, T value) { return register(registry, ResourceLocation.parse(name), value); }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation location, T value) {
        registerForHolder(registry, location, value);
        return value;
    }

    /**
     * Registers through a cast to MappedRegistry with no registration info. The game casts to
     * WritableRegistry and passes built-in registration info.
     */
    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation location, T value) {
        return ((MappedRegistry<T>) registry).register(ResourceKey.create(registry.key(), location), value);
    }
}
