// Stand-in host helper (not a game class): applies the mod's mixin config with Mixin's own transformer, as the
// game's loader does, before the targeted game class is first loaded.
package standin;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import standin.mixin.StandInMixinService;

public final class MixinSetup {
    /** The game classes the mod's mixins target; each is defined from its transformed bytes. */
    private static final String[] TARGETS = {"net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity"};
    private static boolean applied;

    private MixinSetup() {}

    public static synchronized void apply() {
        if (applied) return;
        applied = true;
        try {
            MixinBootstrap.init();
            Mixins.addConfiguration("patientzero.mixins.json");
            // Configs are selected when the environment reaches the default phase, as a launcher would move it.
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            IMixinTransformer transformer = StandInMixinService.transformerFactory.createTransformer();
            // Defining the class in its own package before anything loads it is what a transforming loader does.
            MethodHandles.Lookup lookup = MethodHandles.privateLookupIn(BlockEntity.class, MethodHandles.lookup());
            for (String target : TARGETS) {
                lookup.defineClass(transformer.transformClassBytes(target, target, StandInMixinService.classBytes(target)));
            }
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException("Mixin setup failed", e);
        }
    }
}
