/*
 * Lets a contaminated furnace input pass its virus strain on to the smelted result. The head hook
 * records the strain of input slot 0 in a thread-local. The return hook reads and clears it, then,
 * if burn returned true, writes the strain to output slot 2 with a chance based on heat
 * resistance. The two hooks pair up around each burn call on the same thread.
 */
package miverel.patientzero.mixin;

import java.util.concurrent.ThreadLocalRandom;

import miverel.patientzero.data.StackData;
import miverel.patientzero.virus.VirusStrain;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractFurnaceBlockEntity.class)
public abstract class AbstractFurnaceBlockEntityMixin {
    /**
     * Thread-local, so a strain captured on one thread is never read by a burn on another.
     */
    private static final ThreadLocal<VirusStrain> PATIENTZERO_INPUT_STRAIN = new ThreadLocal<>();

    @Inject(method = "burn", at = @At("HEAD"))
    private static void patientzero$captureContamination(
            RegistryAccess registryAccess,
            RecipeHolder<?> recipe,
            NonNullList<ItemStack> items,
            int maxStackSize,
            AbstractFurnaceBlockEntity blockEntity,
            CallbackInfoReturnable<Boolean> callback
    ) {
        // Read before burn runs, since burn can use up the input stack.
        PATIENTZERO_INPUT_STRAIN.set(StackData.readContamination(items.get(0)).orElse(null));
    }

    @Inject(method = "burn", at = @At("RETURN"))
    private static void patientzero$preserveHeatResistantContamination(
            RegistryAccess registryAccess,
            RecipeHolder<?> recipe,
            NonNullList<ItemStack> items,
            int maxStackSize,
            AbstractFurnaceBlockEntity blockEntity,
            CallbackInfoReturnable<Boolean> callback
    ) {
        VirusStrain strain = PATIENTZERO_INPUT_STRAIN.get();
        // Cleared before any early return, so no path leaves a stale strain for the next burn.
        PATIENTZERO_INPUT_STRAIN.remove();
        // The size check guards the index 2 write below.
        if (strain == null || !callback.getReturnValue() || items.size() < 3) return;

        // Heat resistance 35 or less gives 0. A value of 70 gives 0.5, and 98 or more is capped at
        // 0.9.
        double survivalChance = Math.max(0.0D, Math.min(0.9D, (strain.heatResistance() - 35) / 70.0D));
        if (ThreadLocalRandom.current().nextDouble() < survivalChance) {
            StackData.writeContamination(items.get(2), strain);
        }
    }
}
