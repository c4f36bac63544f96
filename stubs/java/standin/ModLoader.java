// Stand-in host helper (not a game class): loads the mod as NeoForge's loader does (scan, construct, subscribers, registries, setup).
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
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
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static ModContainer container;

    private ModLoader() {}

    // Loads the mod once per JVM and answers its container.
    public static synchronized ModContainer load() {
        if (container != null) return container;
        // Mixins must be in place before any targeted game class loads.
        MixinSetup.apply();
        BuiltInRegistries.bootStrap();
        ClassLoader loader = ModLoader.class.getClassLoader();
        try {
            URL toml = loader.getResource("META-INF/neoforge.mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the class path");
            String modId;
            try (InputStream in = toml.openStream()) {
                Matcher matcher = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (!matcher.find()) throw new IllegalStateException("No modId in " + toml);
                modId = matcher.group(1);
            }
            List<Class<?>> modClasses = new ArrayList<>();
            List<Class<?>> subscribers = new ArrayList<>();
            for (String name : candidates(toml)) {
                Class<?> type = Class.forName(name, false, loader);
                if (type.isAnnotationPresent(Mod.class)) modClasses.add(type);
                if (type.isAnnotationPresent(EventBusSubscriber.class)) subscribers.add(type);
            }

            IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            ModContainer mod = new ModContainer(modId, modBus);
            for (Class<?> type : modClasses) {
                if (type.getAnnotation(Mod.class).value().equals(modId)) construct(type, mod);
            }
            // The stand-in is client and server at once, so subscribers of either side are registered.
            for (Class<?> type : subscribers) {
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (!subscriber.modid().isEmpty() && !subscriber.modid().equals(modId)) continue;
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
            for (Registry<?> registry : registriesInOrder()) modBus.post(new RegisterEvent(registry.key(), registry));
            modBus.post(new FMLCommonSetupEvent());
            modBus.post(new FMLClientSetupEvent());
            modBus.post(new RegisterMenuScreensEvent());
            container = mod;
            return mod;
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Loading the mod failed", e);
        }
    }

    // Each registry's entries may only need registries posted before it (items need blocks, and so on).
    private static List<Registry<?>> registriesInOrder() {
        Set<ResourceLocation> order = new LinkedHashSet<>();
        order.add(NeoForgeRegistries.ATTACHMENT_TYPES.key().location());
        order.add(Registries.SOUND_EVENT.location());
        order.add(Registries.ARMOR_MATERIAL.location());
        order.add(Registries.BLOCK.location());
        order.add(Registries.ITEM.location());
        order.add(Registries.BLOCK_ENTITY_TYPE.location());
        order.add(Registries.MENU.location());
        order.add(Registries.CREATIVE_MODE_TAB.location());
        order.addAll(BuiltInRegistries.REGISTRY.keySet());
        List<Registry<?>> registries = new ArrayList<>();
        for (ResourceLocation id : order) {
            Registry<?> registry = BuiltInRegistries.REGISTRY.get(id);
            if (registry != null) registries.add(registry);
        }
        return registries;
    }

    private static void construct(Class<?> type, ModContainer mod) throws ReflectiveOperationException {
        Constructor<?> constructor = type.getConstructors()[0];
        Object[] args = new Object[constructor.getParameterCount()];
        Class<?>[] types = constructor.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            if (types[i] == IEventBus.class) args[i] = mod.getEventBus();
            else if (types[i] == ModContainer.class) args[i] = mod;
            else if (types[i] == Dist.class) args[i] = Dist.CLIENT;
            else throw new IllegalStateException("Unsupported mod constructor parameter " + types[i]);
        }
        constructor.newInstance(args);
    }

    // The names of the mod's classes whose class file mentions an annotation: the folder or jar that holds its
    // neoforge.mods.toml. Only these few are loaded to read their annotations.
    private static List<String> candidates(URL toml) throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                for (JarEntry entry : jar.stream().toList()) {
                    if (!entry.getName().endsWith(".class")) continue;
                    try (InputStream in = jar.getInputStream(entry)) {
                        if (mentions(in.readAllBytes())) names.add(className(entry.getName()));
                    }
                }
            }
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    if (mentions(Files.readAllBytes(file))) names.add(className(root.relativize(file).toString().replace('\\', '/')));
                }
            }
        }
        return names;
    }

    private static boolean mentions(byte[] bytes) {
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        return text.contains(MOD) || text.contains(SUBSCRIBER);
    }

    private static String className(String path) { return path.substring(0, path.length() - ".class".length()).replace('/', '.'); }
}
