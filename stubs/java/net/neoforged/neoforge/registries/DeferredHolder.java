// Stand-in for NeoForge 21.1's net.neoforged.neoforge.registries.DeferredHolder: only what PatientZero and the host call.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    // Bound once the registry event has run.
    @SuppressWarnings("unchecked")
    @Override
    public T get() { return (T) ((Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry())).get(key.location()); }

    @Override public R value() { return get(); }
    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
}
