// Stand-in host helper (not a game class): loads the mod as NeoForge's loader does (scan, construct, subscribers, registries, setup).
package standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static ModContainer container;

    public static synchronized ModContainer load() {
        if (container != null) return container;
        // Mixins must be in place before any targeted game class loads.
        MixinSetup.apply();
        BuiltInRegistries.bootStrap();
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        container = new ModContainer(modBus);
        ClassLoader loader = ModLoader.class.getClassLoader();
        // Only the mod's classes that mention an FML annotation are loaded, to read their annotations.
        try {
            Path root = Path.of(loader.getResource("META-INF/neoforge.mods.toml").toURI()).resolve("../..").normalize();
            for (Path file : Files.walk(root).toList()) {
                if (!file.toString().endsWith(".class") || !new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/neoforged/fml/common/")) continue;
                Class<?> type = Class.forName(root.relativize(file).toString().replace(".class", "").replace('/', '.'), false, loader);
                if (type.isAnnotationPresent(Mod.class)) type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                // The stand-in is client and server at once, so every side's subscribers are registered.
                if (subscriber != null) (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Loading the mod failed", e);
        }
        // Entries may only need registries posted before theirs (items need blocks, and so on).
        for (Registry<?> registry : List.of(NeoForgeRegistries.ATTACHMENT_TYPES, BuiltInRegistries.SOUND_EVENT, BuiltInRegistries.ARMOR_MATERIAL,
                BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.MENU, BuiltInRegistries.CREATIVE_MODE_TAB)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterMenuScreensEvent());
        return container;
    }
}
