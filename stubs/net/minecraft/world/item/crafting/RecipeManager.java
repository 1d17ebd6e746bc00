// Stand-in for Minecraft 1.21.1's RecipeManager: the recipes of the loaded data packs, by id.
package net.minecraft.world.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import com.google.gson.JsonElement;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;

/** Keeps each recipe as its JSON; nothing is crafted. */
public class RecipeManager {
    private Map<ResourceLocation, JsonElement> recipes = Map.of();

    /** Takes the recipe files read by a data pack reload, by id. */
    protected void apply(Map<ResourceLocation, JsonElement> map, ResourceManager resourceManager, ProfilerFiller profiler) {
        recipes = new LinkedHashMap<>(map);
    }

    public Stream<ResourceLocation> getRecipeIds() {
        return recipes.keySet().stream();
    }

    public Optional<JsonElement> byKey(ResourceLocation id) {
        return Optional.ofNullable(recipes.get(id));
    }
}
