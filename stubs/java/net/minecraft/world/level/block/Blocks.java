// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.Blocks: only what PatientZero and the host call.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of()));
    /**
     * Empty properties, without the game's furnace strength and lit light level.
     */
    public static final Block FURNACE = register("furnace", new FurnaceBlock(Properties.of()));

    private static Block register(String name, Block block) { return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block); }
}
