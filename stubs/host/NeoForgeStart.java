// The host launcher: NeoForge's part (the @Mod class with a mod bus, its events); main starts the game, prints, stops.
package host;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class NeoForgeStart implements Start.Loader {
    private static final String MOD_ANNOTATION = "L" + Mod.class.getName().replace('.', '/') + ";";

    public static void main(String[] args) {
        if (System.getProperty("nekoro.loader") == null) System.setProperty("nekoro.loader", "neoforge");
        Channel.received = payload -> System.out.println("[start] the client received " + payload);
        Start.neoforge().stop();
    }

    @Override
    public List<String> loadMods(Path runDir) throws Exception {
        FMLPaths.loadAbsolutePaths(runDir);
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ClassLoader loader = NeoForgeStart.class.getClassLoader();
        List<String> ids = new ArrayList<>();
        for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            List<String> modIds = modIds(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
            ids.addAll(modIds);
            // Each mod class needs a public constructor taking exactly one IEventBus, and it is
            // built whatever side its @Mod names. NeoForge also accepts constructors with a
            // ModContainer or Dist, and skips mods meant for the other side.
            for (Class<?> modClass : modClasses(toml, loader))
                if (modIds.contains(modClass.getAnnotation(Mod.class).value()))
                    modClass.getConstructor(IEventBus.class).newInstance(modBus);
        }
        // Only these four registries get a RegisterEvent, while NeoForge posts one for every
        // registry.
        List<ResourceKey<? extends Registry<?>>> registries = List.of(Registries.BLOCK, Registries.ITEM, Registries.MENU, Registries.CREATIVE_MODE_TAB);
        for (ResourceKey<? extends Registry<?>> key : registries) modBus.post(new RegisterEvent(key));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterMenuScreensEvent());
        CreativeModeTab.contentsEvent = (tab, output) -> modBus.post(new BuildCreativeModeTabContentsEvent(tab,
                BuiltInRegistries.CREATIVE_MODE_TAB.getResourceKey(tab).orElseThrow(), output));
        return ids;
    }

    /** The modId lines of the [[mods]] tables. */
    private static List<String> modIds(String toml) {
        List<String> ids = new ArrayList<>();
        String table = "";
        // A line scan, not a TOML parser. Only a double-quoted modId on its own line under a
        // [[mods]] header is counted.
        for (String line : toml.split("\\R")) {
            line = line.trim();
            if (line.startsWith("[")) table = line;
            else if (table.equals("[[mods]]") && line.matches("modId\\s*=\\s*\"[^\"]+\".*"))
                ids.add(line.substring(line.indexOf('"') + 1, line.indexOf('"', line.indexOf('"') + 1)));
        }
        return ids;
    }

    /** The @Mod classes of the class path entry (folder or jar) that holds the mods.toml; no annotation index here. */
    private static List<Class<?>> modClasses(URL toml, ClassLoader loader) throws Exception {
        Path root = toml.getProtocol().equals("jar")
                ? FileSystems.newFileSystem(toml.toURI(), java.util.Map.of()).getPath("/")
                : Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // Only classes that name the annotation are loaded (unloaded, so mixins and the like stay untouched).
                if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains(MOD_ANNOTATION)) continue;
                String name = root.relativize(file).toString().replace('\\', '/').replaceAll("\\.class$", "").replace('/', '.');
                Class<?> cls = Class.forName(name, false, loader);
                if (cls.isAnnotationPresent(Mod.class)) found.add(cls);
            }
        }
        return found;
    }

    @Override
    public void serverStarting(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent());
    }

    @Override
    public void beforeReload(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new AddReloadListenerEvent());
    }

    @Override
    public void afterReload(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new TagsUpdatedEvent());
    }

    @Override
    public void loggedIn(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    @Override
    public void loggingOut(Minecraft client) {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
    }
}
