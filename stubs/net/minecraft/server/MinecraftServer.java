// Stand-in for Minecraft 1.21.1's MinecraftServer: the integrated server of one world folder.
package net.minecraft.server;

import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeManager;

/** Runs on the caller's thread: work handed to {@link #execute} runs at once. */
public class MinecraftServer {
    private final RegistryAccess registryAccess = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final RecipeManager recipeManager = new RecipeManager();

    public MinecraftServer(Path worldFolder) {
        overworld = new ServerLevel(this, worldFolder);
        playerList = new PlayerList(this, worldFolder.resolve("playerdata"));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    /**
     * Always the empty manager, whereas Minecraft's server returns the resource manager over its
     * loaded data packs.
     */
    public ResourceManager getResourceManager() {
        return ResourceManager.Empty.INSTANCE;
    }

    public void execute(Runnable task) {
        task.run();
    }

    /**
     * A data pack reload: every {@code data/<namespace>/recipe/**.json} on the class path goes to the recipe
     * manager, every {@code data/<namespace>/tags/item/**.json} becomes an item tag.
     */
    public CompletableFuture<Void> reloadResources(Collection<String> selectedPacks) {
        // selectedPacks is ignored and all the work runs at once on the caller's thread, so the
        // future is already complete or failed on return. Minecraft reloads the chosen packs
        // asynchronously and loads the tags of every registry, not just items.
        Map<ResourceLocation, JsonElement> recipes = new HashMap<>();
        Map<ResourceLocation, List<String>> tags = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(MinecraftServer.class.getClassLoader().getResources("data"))) {
                Path data = folder(url);
                List<Path> files;
                try (Stream<Path> walk = Files.walk(data)) {
                    files = walk.filter(f -> f.toString().endsWith(".json") && data.relativize(f).getNameCount() > 1)
                        .sorted().toList();
                }
                for (Path file : files) {
                    String name = data.relativize(file).toString().replace('\\', '/');
                    String namespace = name.substring(0, name.indexOf('/'));
                    String rest = name.substring(namespace.length() + 1, name.length() - ".json".length());
                    JsonElement json;
                    try (Reader reader = Files.newBufferedReader(file)) {
                        json = JsonParser.parseReader(reader);
                    }
                    if (rest.startsWith("recipe/")) {
                        recipes.put(ResourceLocation.fromNamespaceAndPath(namespace, rest.substring(7)), json);
                    } else if (rest.startsWith("tags/item/")) {
                        readTag(ResourceLocation.fromNamespaceAndPath(namespace, rest.substring(10)), json.getAsJsonObject(), tags);
                    }
                }
            }
            var apply = RecipeManager.class.getDeclaredMethod("apply", Map.class, ResourceManager.class, ProfilerFiller.class);
            apply.setAccessible(true);
            apply.invoke(recipeManager, recipes, getResourceManager(), new ProfilerFiller() {
            });
        } catch (Exception e) {
            return CompletableFuture.failedFuture(e);
        }
        Map<TagKey<Item>, List<Holder<Item>>> bound = new HashMap<>();
        tags.keySet().forEach(id -> bound.put(TagKey.create(Registries.ITEM, id), items(id, tags, new HashSet<>())));
        BuiltInRegistries.ITEM.bindTags(bound);
        return CompletableFuture.completedFuture(null);
    }

    /** The folder a class path URL points to, opening a jar as a file system when needed. */
    private static Path folder(URL url) throws Exception {
        URI uri = url.toURI();
        if ("jar".equals(uri.getScheme())) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException e) {
                // already open
            }
        }
        return Path.of(uri);
    }

    private static void readTag(ResourceLocation id, JsonObject json, Map<ResourceLocation, List<String>> tags) {
        if (json.has("replace") && json.get("replace").getAsBoolean()) {
            tags.remove(id);
        }
        List<String> entries = tags.computeIfAbsent(id, key -> new ArrayList<>());
        // In the object form only "id" is read: the "required" flag that Minecraft honours is
        // ignored here.
        for (JsonElement value : json.getAsJsonArray("values")) {
            entries.add(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString());
        }
    }

    /** The items of a tag, following "#tag" entries; ids of unknown items are left out. */
    private static List<Holder<Item>> items(ResourceLocation id, Map<ResourceLocation, List<String>> tags, Set<ResourceLocation> open) {
        List<Holder<Item>> items = new ArrayList<>();
        if (!open.add(id)) {
            return items;
        }
        for (String entry : tags.getOrDefault(id, List.of())) {
            List<Holder<Item>> found = entry.startsWith("#")
                ? items(ResourceLocation.parse(entry.substring(1)), tags, open)
                : BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(entry))
                    .map(item -> List.<Holder<Item>>of(item.builtInRegistryHolder())).orElse(List.of());
            found.stream().filter(holder -> !items.contains(holder)).forEach(items::add);
        }
        open.remove(id);
        return items;
    }

    /** Writes the players' inventories and every dirty saved data. */
    public boolean saveEverything(boolean suppressLogs, boolean flush, boolean force) {
        // The three flags are ignored and the result is always true.
        playerList.saveAll();
        overworld.getDataStorage().save();
        return true;
    }

    public void stopServer() {
        // Here stopping only saves, while Minecraft's stopServer also disconnects the players and
        // closes the levels.
        saveEverything(false, true, false);
    }
}
