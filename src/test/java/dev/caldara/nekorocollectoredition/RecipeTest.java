/*
 * Checks which recipes of this mod the server holds after a config reload. Bag recipes are built
 * from bags.json and skipped when a referenced item does not exist. The collector table recipe
 * appears only while the table is enabled. ids() lists recipe paths in the mod namespace, and
 * recipe() gives one recipe as JSON text for substring and pattern checks.
 */
package dev.caldara.nekorocollectoredition;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** Job 19: bag recipes from bags.json, and the table and catalog recipes only while those are on. */
class RecipeTest extends Play {
    /** The paths of the loaded recipes of this mod. */
    static Set<String> ids() {
        return Play.game().server.getRecipeManager().getRecipeIds()
                .filter(id -> id.getNamespace().equals(NekoroCollectorEdition.MOD_ID)).map(id -> id.getPath()).collect(Collectors.toSet());
    }

    static String recipe(String path) {
        return Play.game().server.getRecipeManager().byKey(NekoroCollectorEdition.id(path)).orElseThrow().toString();
    }

    @Test
    void theDefaultConfigGivesTheRecipesOfBagsWhoseItemsExist() {
        Set<String> ids = ids();
        // Under the default bags.json these four bags have recipes, while bag001 and the table and
        // catalog have none.
        assertTrue(ids.containsAll(Set.of("bag002", "bag042", "bag082", "bag040")), ids.toString());
        assertFalse(ids.contains("bag001"));
        assertFalse(ids.contains("collector_table"));
        assertFalse(ids.contains("collector_catalog"));
        assertTrue(recipe("bag002").contains("\"M\":{\"item\":\"minecraft:redstone\"}"));
        assertTrue(recipe("bag042").matches(".*nekorocollectoredition:bag002.*minecraft:ink_sac.*"));
    }

    @Test
    void aBagIsMadeFromAnotherBagWithAnItemOrFromItsRecipeItem() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard error is captured during the reload so the missing-item warning can be checked;
        // the finally block restores it even if config throws.
        System.setErr(new PrintStream(log, true));
        try {
            // bag012 names an item of another mod and bag013 an item that does not exist, so only
            // bag010 and bag011 get recipes, and the unknown minecraft item must appear in the
            // log.
            Play.config("bags.json", "{\"bags\":{\"bag010\":{\"recipe_from\":\"bag003\",\"recipe_with\":\"minecraft:diamond\"},"
                + "\"bag011\":{\"recipe_item\":\"minecraft:emerald\",\"recipe_count\":3},"
                + "\"bag012\":{\"recipe_from\":\"bag003\",\"recipe_with\":\"nekorogear:ruby\"},"
                + "\"bag013\":{\"recipe_item\":\"minecraft:no_such_item\"}}}");
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("minecraft:no_such_item"), "a warning");
        assertEquals(Set.of("bag010", "bag011"), ids());
        JsonObject from = Play.game().server.getRecipeManager().byKey(NekoroCollectorEdition.id("bag010")).orElseThrow().getAsJsonObject();
        assertEquals("minecraft:crafting_shapeless", from.get("type").getAsString());
        assertTrue(from.get("ingredients").toString().matches(".*nekorocollectoredition:bag003.*minecraft:diamond.*"));
        // recipe_count 3 yields a shaped row of three M keys.
        assertTrue(recipe("bag011").contains("\"MMM\""));
    }

    @Test
    void recipesEnabledFalseDropsTheBagsAndAnEnabledTableGetsItsRecipe() throws Exception {
        Play.config("collection.json", "{\"collector_table\":true}");
        // recipes_enabled false drops even bag002's explicit recipe while the enabled table keeps
        // its own, leaving exactly one id.
        Play.config("bags.json", "{\"recipes_enabled\":false,\"bags\":{\"bag002\":{\"recipe_item\":\"minecraft:redstone\"}}}");
        assertEquals(Set.of("collector_table"), ids());
    }
}
