// Stand-in for Minecraft 1.21.1's net.minecraft.world.effect.MobEffectInstance: only what PatientZero and the host call.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import org.jetbrains.annotations.Nullable;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    /**
     * A duration of -1, which the game treats as infinite, counts down to -2 in this stub, so that
     * effect is removed on its first tick.
     */
    private int duration;
    private int amplifier;
    private final boolean ambient;
    private final boolean visible;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isAmbient() { return ambient; }
    public boolean isVisible() { return visible; }

    // Re-applying keeps the stronger amplifier, or the longer duration at equal strength.
    public boolean update(MobEffectInstance other) {
        // A weaker but longer re-application is dropped here, while the game keeps it hidden to
        // resume after this one ends.
        if (other.amplifier < amplifier || other.amplifier == amplifier && other.duration <= duration) return false;
        amplifier = other.amplifier;
        duration = other.duration;
        return true;
    }

    // Counts one tick down; false once the effect has run out and should be removed.
    public boolean tick(LivingEntity entity, Runnable onEffectUpdated) { return --duration > 0; }

    public Tag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.MOB_EFFECT.getKey(effect.value()).toString());
        tag.putInt("amplifier", amplifier);
        tag.putInt("duration", duration);
        tag.putBoolean("ambient", ambient);
        tag.putBoolean("show_particles", visible);
        return tag;
    }

    @Nullable
    public static MobEffectInstance load(CompoundTag tag) {
        return BuiltInRegistries.MOB_EFFECT.getHolder(ResourceLocation.parse(tag.getString("id")))
                .map(h -> new MobEffectInstance(h, tag.getInt("duration"), tag.getInt("amplifier"), tag.getBoolean("ambient"), tag.getBoolean("show_particles")))
                .orElse(null);
    }
}
