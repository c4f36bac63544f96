// Stand-in for Minecraft 1.21.1's net.minecraft.core.MappedRegistry: only what PatientZero and the host call.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(entryKey, value);
        // A second registration under the same location silently replaces the first here;
        // Minecraft's registry throws on a duplicate key and refuses writes once frozen.
        byLocation.put(entryKey.location(), holder);
        byValue.put(value, holder);
        return holder;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }
    @Override public Optional<Holder.Reference<T>> getHolder(ResourceLocation location) { return Optional.ofNullable(byLocation.get(location)); }
    @Override public Optional<T> getOptional(@Nullable ResourceLocation location) { return getHolder(location).map(Holder.Reference::value); }
    @Override @Nullable public T get(@Nullable ResourceLocation location) { return getOptional(location).orElse(null); }
    @Override public boolean containsKey(ResourceLocation location) { return byLocation.containsKey(location); }
    @Override public Set<ResourceLocation> keySet() { return byLocation.keySet(); }

    @Override @Nullable
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().location();
    }
}
