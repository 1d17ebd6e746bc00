package dev.caldara.nekorocollectoredition.bag;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dev.caldara.nekorocollectoredition.CeConfig;
import dev.caldara.nekorocollectoredition.NekoroCollectorEdition;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Adds each bag's crafting recipe declared in bags.json to the loaded recipes. */
public final class BagRecipes {
    private BagRecipes() {
    }

    /** Top row of the shaped recipe, by material count (1 to 3). */
    private static final String[] TOP = {" M ", "M M", "MMM"};

    /** Cache of which namespaces have items, so warnings only show for real mistakes. */
    private static final Map<String, Boolean> NAMESPACES = new ConcurrentHashMap<>();

    /**
     * Runs over bags 1 to 120. A bag with recipeFrom gets a shapeless recipe and its recipeItem is
     * then ignored. Otherwise a non-empty recipeItem gives the shaped one. If an item can't be
     * resolved, nothing is put, so any recipe already in the map under that id stays.
     */
    public static void add(Map<ResourceLocation, JsonElement> recipes) {
        CeConfig.load();
        // Disabled table and catalog recipes are removed even when bag recipes are off, so these
        // checks must come before the early return.
        if (!CeConfig.get().collectorTable) recipes.remove(NekoroCollectorEdition.id(NekoroCollectorEdition.BLOCK_NAME));
        if (!CeConfig.get().collectorCatalog) recipes.remove(NekoroCollectorEdition.id(NekoroCollectorEdition.CATALOG_NAME));
        if (!CeConfig.get().recipesEnabled) return;
        for (int i = 1; i <= BagItem.COUNT; i++) {
            CeConfig.Bag bag = CeConfig.get().bag(i);
            if (!bag.enabled() || bag.recipeFrom().isEmpty()) {
                if (bag.enabled() && !bag.recipeItem().isEmpty()) {
                    ResourceLocation item = known(bag.recipeItem(), i);
                    if (item != null) recipes.put(NekoroCollectorEdition.id(BagItem.itemName(i)), recipe(i, item, bag.recipeCount()));
                }
                continue;
            }
            // A name without a namespace means one of this mod's items. recipeWith gets no such
            // default and is parsed as written, where a missing namespace means minecraft.
            String from = bag.recipeFrom().contains(":") ? bag.recipeFrom()
                    : NekoroCollectorEdition.MOD_ID + ":" + bag.recipeFrom();
            ResourceLocation base = known(from, i);
            ResourceLocation with = bag.recipeWith().isEmpty() ? null : known(bag.recipeWith(), i);
            // A recipeWith that is set but unknown drops the whole recipe rather than leaving a
            // one-ingredient one.
            if (base != null && (with != null || bag.recipeWith().isEmpty())) {
                recipes.put(NekoroCollectorEdition.id(BagItem.itemName(i)), shapeless(i, base, with));
            }
        }
    }

    /**
     * The id as written, only if the item really exists - otherwise nothing. A warning is
     * logged when the text is no valid id, or when its namespace has items but not this one;
     * an id from a namespace that is not loaded at all stays quiet.
     */
    private static ResourceLocation known(String text, int bag) {
        ResourceLocation item = ResourceLocation.tryParse(text);
        if (item != null && BuiltInRegistries.ITEM.containsKey(item)) return item;
        if (item == null || hasNamespace(item.getNamespace())) {
            NekoroCollectorEdition.LOGGER.warn(
                    "Unknown item \"{}\" in the recipe of {} in bags.json, no recipe",
                    text, BagItem.itemName(bag));
        }
        return null;
    }

    /** Shapeless recipe: the base item, optionally with a second one, gives the bag. */
    private static JsonObject shapeless(int number, ResourceLocation base, ResourceLocation with) {
        var recipe = new JsonObject();
        recipe.addProperty("type", "minecraft:crafting_shapeless");
        recipe.addProperty("category", "misc");
        var ingredients = new JsonArray();
        ingredients.add(ingredient(base.toString()));
        if (with != null) ingredients.add(ingredient(with.toString()));
        recipe.add("ingredients", ingredients);
        var result = new JsonObject();
        result.addProperty("id", NekoroCollectorEdition.id(BagItem.itemName(number)).toString());
        result.addProperty("count", 1);
        recipe.add("result", result);
        return recipe;
    }

    /** Whether any registered item uses this namespace, cached per namespace. */
    private static boolean hasNamespace(String namespace) {
        // Every item key is scanned the first time a namespace is asked for. The answer is kept
        // for the rest of the run.
        return NAMESPACES.computeIfAbsent(namespace,
                found -> BuiltInRegistries.ITEM.keySet().stream().anyMatch(key -> key.getNamespace().equals(found)));
    }

    private static JsonObject recipe(int number, ResourceLocation item, int count) {
        var recipe = new JsonObject();
        recipe.addProperty("type", "minecraft:crafting_shaped");
        recipe.addProperty("category", "misc");
        var pattern = new JsonArray();
        // The material count is clamped to 1..3: 0 gives " M ", 2 gives "M M", 5 gives "MMM".
        pattern.add(TOP[Math.max(1, Math.min(3, count)) - 1]);
        pattern.add("LEL");
        pattern.add(" L ");
        recipe.add("pattern", pattern);
        var key = new JsonObject();
        key.add("M", ingredient(item.toString()));
        key.add("L", ingredient("minecraft:leather"));
        key.add("E", ingredient("minecraft:ender_chest"));
        recipe.add("key", key);
        var result = new JsonObject();
        result.addProperty("id", NekoroCollectorEdition.id(BagItem.itemName(number)).toString());
        result.addProperty("count", 1);
        recipe.add("result", result);
        return recipe;
    }

    private static JsonObject ingredient(String item) {
        var out = new JsonObject();
        out.addProperty("item", item);
        return out;
    }
}
