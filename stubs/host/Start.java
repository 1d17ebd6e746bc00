// The host launcher: starts the game in this JVM for one loader (its mods, a server on run/world, one player) and stops it.
package host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;

/** The one running game of this JVM: {@code Start.neoforge()} or {@code Start.fabric()}. */
public final class Start {
    /** What differs between the loaders: NeoForgeStart and FabricStart, loaded only for their own loader. */
    interface Loader {
        /** Loads the mods (config folder under {@code runDir}) and returns their ids. */
        List<String> loadMods(Path runDir) throws Exception;

        void serverStarting(MinecraftServer server);

        void beforeReload(MinecraftServer server);

        void afterReload(MinecraftServer server);

        void loggedIn(ServerPlayer player);

        void loggingOut(Minecraft client);
    }

    private static final UUID PLAYER_ID = UUID.fromString("6e656b6f-726f-4000-8000-000000000001");
    private static Start game;

    public final String loader;
    public final Minecraft client;
    public MinecraftServer server;
    public ServerPlayer player;
    private final Loader mods;
    private final List<String> modIds;
    private final Path world;

    public static Start neoforge() {
        return start("neoforge");
    }

    public static Start fabric() {
        return start("fabric");
    }

    /** Loads the mods on the first call; starts the server and logs the player in whenever none is running. */
    private static synchronized Start start(String loader) {
        String chosen = System.getProperty("nekoro.loader");
        if (chosen == null) System.setProperty("nekoro.loader", chosen = loader);
        if (!chosen.equals(loader)) throw new IllegalStateException("This JVM plays " + chosen + ", not " + loader);
        if (game == null) game = new Start(loader, loader.equals("neoforge") ? new NeoForgeStart() : new FabricStart());
        if (game.server == null) game.startServer();
        return game;
    }

    private Start(String loader, Loader mods) {
        this.loader = loader;
        this.mods = mods;
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        Bootstrap.bootStrap();
        Path run = Path.of("run").toAbsolutePath();
        world = run.resolve("world");
        try {
            Files.createDirectories(run.resolve("config"));
            modIds = mods.loadMods(run);
        } catch (Exception e) {
            throw new IllegalStateException("Loading the mods failed", e);
        }
        client = Minecraft.getInstance();
        log("loaded " + modIds + " on " + loader);
        for (Registry<?> registry : List.<Registry<?>>of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.MENU)) {
            List<String> ids = registry.keySet().stream().filter(id -> modIds.contains(id.getNamespace()))
                    .map(ResourceLocation::getPath).sorted().toList();
            log("registered " + ids.size() + " in " + registry.key().location() + ": " + String.join(", ", ids));
        }
        try (Stream<Path> files = Files.walk(run.resolve("config"))) {
            log("config files: " + files.filter(Files::isRegularFile).map(p -> run.resolve("config").relativize(p).toString())
                    .sorted().collect(Collectors.joining(", ")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void startServer() {
        server = new MinecraftServer(world);
        mods.serverStarting(server);
        reload();
        player = new ServerPlayer(server, server.overworld(), PLAYER_ID);
        server.getPlayerList().placeNewPlayer(player);
        client.joinWorld(server, PLAYER_ID);
        mods.loggedIn(player);
        log("server started on " + world + ", player " + PLAYER_ID + " logged in");
        CreativeModeTabs.tryRebuildTabContents(client.player.connection.enabledFeatures(), false, client.level.registryAccess());
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("nekoro", "nekoro"));
        log(tab == null ? "no nekoro:nekoro tab" : "nekoro:nekoro tab as the client shows it (" + tab.getDisplayItems().size() + "): "
                + tab.getDisplayItems().stream().map(Start::describe).collect(Collectors.joining(", ")));
    }

    private static String describe(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath() + "=" + stack.getItem().getName(stack).getString();
    }

    /** A data pack reload with the running loader's events. */
    public void reload() {
        mods.beforeReload(server);
        server.reloadResources(List.of("vanilla")).join();
        mods.afterReload(server);
        log("data packs loaded");
    }

    /** Saves and stops the server, then starts a new one on the same world folder and logs the player in again. */
    public void restart() {
        stop();
        startServer();
    }

    /** Logs out (the client's leave events, Minecraft.disconnect()), saves and stops the server. */
    public void stop() {
        mods.loggingOut(client);
        client.disconnect();
        server.getPlayerList().remove(player);
        server.stopServer();
        server = null;
        player = null;
        log("logged out, saved and stopped the server");
    }

    private static void log(String message) {
        System.out.println("[start] " + message);
    }
}
