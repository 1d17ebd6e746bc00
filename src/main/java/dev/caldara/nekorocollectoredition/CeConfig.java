/*
 * Loads the mod's four JSON settings files into one immutable snapshot that the rest of the mod
 * reads through a static getter. load() reads collection.json, allowed.json, blocked.json and
 * bags.json, handing each reader a built-in default text. The constructor then pulls every setting
 * out with a fallback value, clamps numbers into range and copies lists so they cannot be changed.
 * After the snapshot replaces the old one, load() passes it on to the bag names and rebuilds the
 * server's item rules from it. Until load() first runs, get() returns a snapshot built from empty
 * objects, which carries only the constructor's fallback values.
 */
package dev.caldara.nekorocollectoredition;

import com.google.gson.JsonObject;

import dev.caldara.nekorocollectoredition.bag.BagDefaults;
import dev.caldara.nekorocollectoredition.bag.BagItem;
import dev.caldara.nekorocollectoredition.bag.BagMenu;
import dev.caldara.nekorocollectoredition.bag.BagNames;
import dev.caldara.nekorocollectoredition.bag.PickupMode;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the small files that tell what a player's collection looks like.
 *
 * <p>{@code collection.json} holds the settings of the window. {@code allowed.json}
 * lists what may go into the collection: whole groups of blocks by kind (full blocks,
 * slabs, stairs, ...), blocks coming from furniture mods, and any single items
 * added one by one. {@code blocked.json} lists what may never go in, even when allowed.
 * {@code bags.json} holds the settings of the bags.</p>
 */
public final class CeConfig {
    /**
     * The settings of one bag, read from {@code bags.json}. {@code items} is the fill filter,
     * {@code pickup} the pickup mode of the bag.
     */
    public record Bag(String name, boolean enabled, boolean enderStorage, int slots, ItemFilter items, PickupMode pickup,
            String recipeItem, int recipeCount, String recipeFrom, String recipeWith) {}

    /** Answer for a bag number that is not in the file. */
    private static final Bag NO_BAG = new Bag("", true, true, 27, ItemFilter.of(List.of()),
            PickupMode.MATCHING, "", 1, "", "");
    /**
     * Default text handed to the reader for collection.json. Its values match the constructor's
     * fallbacks, so a file missing these keys behaves like this text.
     */
    private static final String DEFAULT_COLLECTION = """
            {
              // Nekoro Collector Edition. Put a block into the Collector Table to add it to your collection (you keep it),
              // convert blocks into points and take copies of anything in your collection.
              // Every player has their own collection and points. On a server the server's file counts.
              // What can be added is set in allowed.json and blocked.json next to this file.

              // show everything that can be added in the window, also what is not collected yet (darkened, cannot be
              // taken); for looking through what is available, e.g. when setting up allowed.json and blocked.json
              "show_all_items": true,

              // how many converted blocks one copy costs (10 = every converted block is worth 0.1 of a copy)
              "blocks_per_copy": 10,

              // the amounts the button in the window switches between;
              // one click on a block in the collection takes this many (1000 is shown as 1k)
              "take_amounts": [1, 8, 16, 32, 64],

              // How players open their collection: from the Nekoro menus (the dot in the inventory), with the Collector
              // Table block, and with the Collector Catalog item. The block and the item have no recipe and do nothing
              // while they are off.
              "open_from_menu": true,
              "collector_table": false,
              "collector_catalog": false
            }
            """;

    /**
     * Default text for allowed.json. Every kind is switched on, kinds_mods is "*", and furniture
     * entries let in whole mods by pattern.
     */
    private static final String DEFAULT_ALLOWED = """
            {
              // What can be added to the Collector Table. Nothing goes in unless one of the three parts below lets it in,
              // and blocked.json always wins over all of them. Items with something inside (a filled shulker box) never go
              // in; food, drinks and items that only plant something (seeds, potatoes, string) are never counted as blocks.
              // Entries in the lists:
              //   "minecraft:oak_planks"    one item
              //   "#minecraft:planks"       every item in a tag
              //   "somemod:*"               every item of one mod
              //   "*:*_planks"              * matches any text (here: planks of every mod)

              // 1. Kinds of blocks, recognized by what the block is in the game (not by its name), so they work with
              //    blocks of any mod. Switch off what should not be copied.
              "kinds": {
                // whole cubes without a use: stone, planks, bricks, glass, wool, leaves... Never counted: blocks with
                // a block entity (chests, machines, altars, spawners), work tables, redstone parts, lamps, pumpkins,
                // plants and their growth stages, crystals, fluids and TNT
                "full_blocks": true,
                "slabs": true,
                "stairs": true,
                "walls": true,
                // fences and fence gates
                "fences": true,
                "doors": true,
                "trapdoors": true,
                // glass panes and iron bars (not ropes, which are built the same way)
                "panes": true,
                "carpets": true,
                "buttons": true,
                "pressure_plates": true
              },
              // The mods whose blocks the kinds above count for. "*" is every mod; for a strict list use e.g.
              // [ "minecraft:*", "biomesoplenty:*" ] and only blocks of those mods go in by kind.
              "kinds_mods": [ "*" ],

              // 2. Furniture and decoration mods: every block they add goes in, also blocks with a use (a drawer).
              //    Macaw's mods and their wood variants made by Every Compat:
              "furniture": [
                "mcw*:*",
                "everycomp:mc*"
              ],

              // 3. Anything else to let in (e.g. "#minecraft:flowers" or "minecraft:lantern").
              "allowed": []
            }
            """;

    /**
     * Default text for blocked.json. The entries use the same pattern forms as allowed.json and
     * hold only the single "blocked" list that the constructor reads.
     */
    private static final String DEFAULT_BLOCKED = """
            {
              // What can never be added to the collection, even when allowed.json allows it.
              // The same kinds of entries as in allowed.json.
              "blocked": [
                // ores and blocks of ores, gems and metals
                "#c:ores",
                "#c:storage_blocks",
                "minecraft:ancient_debris",
                // blocks that hold items or are valuable
                "minecraft:*shulker_box",
                "minecraft:beacon",
                "minecraft:conduit",
                "minecraft:dragon_egg",
                "minecraft:heavy_core",
                "minecraft:budding_amethyst",
                "minecraft:*_amethyst_bud",
                "minecraft:*_head",
                "minecraft:*_skull",
                // blocks you cannot get in survival
                "minecraft:bedrock",
                "minecraft:barrier",
                "minecraft:light",
                "minecraft:structure_void",
                "minecraft:structure_block",
                "minecraft:jigsaw",
                "minecraft:*command_block",
                "minecraft:spawner",
                "minecraft:trial_spawner",
                "minecraft:vault",
                "minecraft:end_portal_frame",
                "minecraft:reinforced_deepslate",
                "minecraft:petrified_oak_slab",
                "minecraft:infested_*",
                "minecraft:suspicious_*",
                "minecraft:frogspawn",
                "minecraft:farmland",
                "minecraft:dirt_path",
                // explosives
                "minecraft:tnt",
                // lamps, lanterns and pumpkins of every mod (light sources and crops, not building blocks)
                "*:*lamp*",
                "*:*lantern*",
                "*:*pumpkin*",
                // torches of every mod (also tiki torches and lamps of furniture mods), coral, gem blocks
                "*:*torch*",
                "*:*coral*",
                "*:*gem_block*",
                // the blocks of this mod and of Nekoro Shop
                "nekorocollectoredition:*",
                "nekoroshop:*"
              ]
            }
            """;

    /**
     * Built from four empty objects, so every field holds its fallback and bagSettings is empty.
     * Any bag() call before load() therefore answers NO_BAG.
     */
    private static CeConfig current = new CeConfig(new JsonObject(), new JsonObject(), new JsonObject(),
            new JsonObject());

    /** Keys of the enabled kinds. */
    public final List<String> kinds;

    /** Entries of the furniture mods whose every block goes in. */
    public final List<String> furniture;

    /** Mods whose blocks count for the enabled kinds ("*" = all, e.g. "minecraft:*" for vanilla only). */
    public final List<String> kindsMods;

    /**
     * Whether the window also lists items that are not collected yet. The fallback is true.
     */
    public final boolean showAllItems;

    /** Whether the collection opens from the Nekoro menus. */
    public final boolean openFromMenu;
    /** Whether the Collector Table block is on. */
    public final boolean collectorTable;

    /** Whether the Collector Catalog item is on. */
    public final boolean collectorCatalog;

    /**
     * At least 1 after clamping.
     */
    public final int blocksPerCopy;
    /**
     * Never empty, holds only positive values, and keeps the order given in the file.
     */
    public final List<Integer> takeAmounts;
    /**
     * Raw entries from allowed.json, passed to ItemRules.of unchanged.
     */
    public final List<String> allowed;
    /**
     * Raw entries from blocked.json, passed to ItemRules.of unchanged.
     */
    public final List<String> blocked;

    /** Switches of bags.json: automatic pickup into bags, bag recipes on/off. */
    public final boolean autoPickup;
    /**
     * Fallback is true when bags.json does not set it.
     */
    public final boolean recipesEnabled;

    /** The settings of each bag, by its item name. */
    private final Map<String, Bag> bagSettings = new LinkedHashMap<>();

    /**
     * Each argument is the parsed root object of one file. Keys that are absent take the fallback
     * given in each call, so four empty objects produce the built-in settings.
     */
    private CeConfig(JsonObject collection, JsonObject allowedFile, JsonObject blockedFile, JsonObject bags) {
        // The loop asks for each kind in ItemRules.KINDS with true as the fallback. A kind the
        // file leaves out therefore stays enabled, and only an explicit false turns it off.
        JsonObject kindObject = JsonFile.obj(allowedFile, "kinds");
        List<String> enabledKinds = new ArrayList<>();
        for (String kind : ItemRules.KINDS) {
            if (JsonFile.bool(kindObject, kind, true)) {
                enabledKinds.add(kind);
            }
        }
        // The order follows ItemRules.KINDS, not the order of the keys in the file. Keys in the
        // file that are not in ItemRules.KINDS are ignored.
        kinds = List.copyOf(enabledKinds);

        // Without a "kinds_mods" key, kindsMods becomes ["*"]. A key holding an empty list stays
        // empty and does not fall back to "*".
        furniture = List.copyOf(JsonFile.strings(allowedFile, "furniture"));
        // kinds_mods absent means "all mods"; present lists restrict the kinds
        kindsMods = allowedFile.has("kinds_mods") ? List.copyOf(JsonFile.strings(allowedFile, "kinds_mods")) : List.of("*");
        // These fallbacks are the same as the values in DEFAULT_COLLECTION.
        showAllItems = JsonFile.bool(collection, "show_all_items", true);
        openFromMenu = JsonFile.bool(collection, "open_from_menu", true);
        collectorTable = JsonFile.bool(collection, "collector_table", false);
        collectorCatalog = JsonFile.bool(collection, "collector_catalog", false);
        // A value of 0 or below is raised to 1. For example, "blocks_per_copy": 0 becomes 1.
        blocksPerCopy = Math.max(1, JsonFile.integer(collection, "blocks_per_copy", 10));

        // Zero and negative amounts are dropped one by one. For example, [0, -5, 16] keeps only
        // [16].
        List<Integer> amounts = new ArrayList<>();
        for (int amount : JsonFile.integers(collection, "take_amounts")) {
            if (amount > 0) {
                amounts.add(amount);
            }
        }
        // The default buttons are used when the list is missing, empty, or held only non-positive
        // values.
        if (amounts.isEmpty()) {
            amounts = List.of(1, 8, 16, 32, 64);
        }
        // Copied so the list cannot be changed through the config.
        takeAmounts = List.copyOf(amounts);
        allowed = List.copyOf(JsonFile.strings(allowedFile, "allowed"));
        blocked = List.copyOf(JsonFile.strings(blockedFile, "blocked"));
        // Both bag switches fall back to true.
        autoPickup = JsonFile.bool(bags, "auto_pickup", true);
        recipesEnabled = JsonFile.bool(bags, "recipes_enabled", true);
        // Each key under "bags" is a bag's item name, matched later by bag() through
        // BagItem.itemName. The LinkedHashMap keeps the file's order.
        JsonObject bagFile = JsonFile.obj(bags, "bags");
        for (String number : bagFile.keySet()) {
            JsonObject bag = JsonFile.obj(bagFile, number);
            // Slots are clamped into 1..BagMenu.MAX_SLOTS, so 0 becomes 1 and anything above the
            // maximum becomes the maximum. A pickup id that PickupMode.byId does not recognise
            // falls back to MATCHING. The other fields take their fallbacks when missing.
            bagSettings.put(number, new Bag(
                    JsonFile.string(bag, "name", ""),
                    JsonFile.bool(bag, "enabled", true),
                    JsonFile.bool(bag, "ender_storage", true),
                    Math.max(1, Math.min(BagMenu.MAX_SLOTS, JsonFile.integer(bag, "slots", 27))),
                    ItemFilter.of(JsonFile.strings(bag, "items")),
                    PickupMode.byId(JsonFile.string(bag, "pickup", "matching"), PickupMode.MATCHING),
                    JsonFile.string(bag, "recipe_item", ""),
                    JsonFile.integer(bag, "recipe_count", 1),
                    JsonFile.string(bag, "recipe_from", ""),
                    JsonFile.string(bag, "recipe_with", "")));
        }
    }

    /** The settings of one bag number, defaults for numbers not in the file. */
    public Bag bag(int number) {
        // If the number's item name has no entry, NO_BAG is returned: enabled, with ender storage,
        // 27 slots, an empty item filter and MATCHING pickup.
        return bagSettings.getOrDefault(BagItem.itemName(number), NO_BAG);
    }

    /** The last loaded settings. Before the first load the defaults. */
    public static CeConfig get() {
        // Each load() swaps in a new instance, so callers that keep a reference hold the settings
        // as they were at that time.
        return current;
    }

    /** The config folder of the mod. */
    public static Path dir() {
        // Resolves to the Nekoro/CollectorEdition folder inside the platform's config directory.
        return Platform.INSTANCE.configDir().resolve("Nekoro").resolve("CollectorEdition");
    }

    /** Reads all files, with their default texts. */
    public static void load() {
        Path dir = dir();
        // All four files are read and the whole snapshot is built before current is assigned, so
        // get() never returns a half-filled config.
        current = new CeConfig(
                JsonFile.read(dir.resolve("collection.json"), DEFAULT_COLLECTION),
                JsonFile.read(dir.resolve("allowed.json"), DEFAULT_ALLOWED),
                JsonFile.read(dir.resolve("blocked.json"), DEFAULT_BLOCKED),
                JsonFile.read(dir.resolve("bags.json"), BagDefaults.text()));
        // Runs after current is assigned, so BagNames and ItemRules.server are both built from
        // this same new snapshot.
        BagNames.fromConfig(current);
        // The server's rules come from its own config.
        ItemRules.server = ItemRules.of(current.kinds, current.kindsMods, current.furniture, current.blocksPerCopy,
                current.takeAmounts, current.allowed, current.blocked);
    }
}
