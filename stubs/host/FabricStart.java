// The host launcher: Fabric's part (fabric.mod.json's entrypoints, Fabric API's events); main starts the game, prints, stops.
package host;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.CommonLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;

public final class FabricStart implements Start.Loader {
    public static void main(String[] args) {
        if (System.getProperty("nekoro.loader") == null) System.setProperty("nekoro.loader", "fabric");
        Channel.received = payload -> System.out.println("[start] the client received " + payload);
        Start.fabric().stop();
    }

    @Override
    public List<String> loadMods(Path runDir) throws Exception {
        FabricLoader.getInstance().setGameDir(runDir);
        ClassLoader loader = FabricStart.class.getClassLoader();
        List<String> ids = new ArrayList<>();
        List<JsonObject> entrypoints = new ArrayList<>();
        for (URL json : Collections.list(loader.getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(json.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                ids.add(mod.get("id").getAsString());
                if (mod.has("entrypoints")) entrypoints.add(mod.getAsJsonObject("entrypoints"));
            }
        }
        for (JsonObject e : entrypoints) for (Object o : create(e, "main", loader)) ((ModInitializer) o).onInitialize();
        for (JsonObject e : entrypoints) for (Object o : create(e, "client", loader)) ((ClientModInitializer) o).onInitializeClient();
        CreativeModeTab.contentsEvent = (tab, output) -> ItemGroupEvents.modifyEntriesEvent(
                BuiltInRegistries.CREATIVE_MODE_TAB.getResourceKey(tab).orElseThrow()).invoker().modifyEntries(new FabricItemGroupEntries(output));
        return ids;
    }

    /** The entrypoint objects of one kind: class names, or objects with a "value". */
    private static List<Object> create(JsonObject entrypoints, String kind, ClassLoader loader) throws Exception {
        List<Object> objects = new ArrayList<>();
        if (!entrypoints.has(kind)) return objects;
        for (JsonElement e : entrypoints.getAsJsonArray(kind)) {
            // Only a plain class name with a no-argument constructor is supported. Fabric Loader's
            // default adapter also accepts "Class::field" and "Class::method" references, which
            // Class.forName would fail to load here.
            String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
            objects.add(Class.forName(name, true, loader).getDeclaredConstructor().newInstance());
        }
        return objects;
    }

    @Override
    public void serverStarting(MinecraftServer server) {
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
    }

    @Override
    public void beforeReload(MinecraftServer server) {
    }

    @Override
    public void afterReload(MinecraftServer server) {
        CommonLifecycleEvents.TAGS_LOADED.invoker().onTagsLoaded(server.registryAccess(), false);
        // The success flag is always true here, whereas Fabric API passes whether the reload
        // actually succeeded.
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.invoker().endDataPackReload(server, server.getResourceManager(), true);
    }

    @Override
    public void loggedIn(ServerPlayer player) {
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, player.connection::send, player.server);
    }

    @Override
    public void loggingOut(Minecraft client) {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.getConnection(), client);
    }
}
