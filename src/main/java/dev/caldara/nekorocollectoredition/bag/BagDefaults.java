/*
 * Builds the default bag config as one text: a JSON document with // comment lines explaining
 * every key, two global switches, and one entry for each of the BagItem.COUNT bags. Names come
 * from name(int), which joins a color from COLORS with a suffix for each group of 40. The first 40
 * bags take the recipe item at the same index in RECIPE_ITEMS, and later bags are crafted from the
 * bag of the same color.
 */
package dev.caldara.nekorocollectoredition.bag;

import java.util.List;

/**
 * Writes the bag config the player edits, with every value filled in.
 */
public final class BagDefaults {

    /**
     * Only static members; no instance is made.
     */
    private BagDefaults() {
    }

    /** Color names of the 40 bags. */
    private static final List<String> COLORS = List.of(
        "Ruby", "Redstone", "Garnet", "Bronze", "Jasper", "Copper", "Carnelian", "Tumbaga",
        "Citrine", "Gold", "Topaz", "Peridot", "Jade", "Epidote", "Aventurine", "Emerald",
        "Chrysoprase", "Amazonite", "Mithril", "Chrysocolla", "Diamond", "Fluorite", "Celestine", "Sapphire",
        "Cobalt", "Lapis", "Lepidolite", "Spinel", "Tanzanite", "Sugilite", "Amethyst", "Rhodochrosite",
        "Kunzite", "Aquamarine", "Silver", "Iron", "Tin", "Lead", "Onyx", "Netherite");

    /**
     * Kept in the same order as COLORS: index k is the recipe item of bag k + 1, so both lists
     * must stay 40 long and in step.
     */
    private static final List<String> RECIPE_ITEMS = List.of(
        "nekorogear:ruby", "minecraft:redstone", "nekorogear:garnet", "nekorogear:bronze_ingot",
        "nekorogear:jasper", "minecraft:copper_ingot", "nekorogear:carnelian", "nekorogear:tumbaga_ingot",
        "nekorogear:citrine", "minecraft:gold_ingot", "nekorogear:topaz", "nekorogear:peridot",
        "nekorogear:jade", "nekorogear:epidote", "nekorogear:aventurine", "minecraft:emerald",
        "nekorogear:chrysoprase", "nekorogear:amazonite", "nekorogear:mithril_ingot", "nekorogear:chrysocolla",
        "minecraft:diamond", "nekorogear:fluorite", "nekorogear:celestine", "nekorogear:sapphire",
        "nekorogear:cobalt_ingot", "minecraft:lapis_lazuli", "nekorogear:lepidolite", "nekorogear:spinel",
        "nekorogear:tanzanite", "nekorogear:sugilite", "minecraft:amethyst_shard", "nekorogear:rhodochrosite",
        "nekorogear:kunzite", "nekorogear:aquamarine", "nekorogear:silver_ingot", "minecraft:iron_ingot",
        "nekorogear:tin_ingot", "nekorogear:lead_ingot", "nekorogear:onyx", "minecraft:netherite_ingot");

    /** The default name of bag {@code number}. */
    static String name(int number) {
        // The number must be at least 1, since 0 gives index -1 and List.get throws. Example: bag
        // 85 gives color 84 % 40 = 4, Jasper, and group 84 / 40 = 2, so "Jasper Cat Bag".
        int color = (number - 1) % 40;
        // Numbers above 120 also fall into the default case and become a Cat Bag.
        return switch ((number - 1) / 40) {
            case 0 -> COLORS.get(color) + " Bag";
            case 1 -> COLORS.get(color) + " Emblem Bag";
            default -> COLORS.get(color) + " Cat Bag";
        };
    }

    /** The default config as a JSON string, with all 120 bags written out. */
    public static String text() {
        // 24000 is only the starting capacity; the builder grows if the text is longer.
        StringBuilder out = new StringBuilder(24000);
        out.append("{\n");
        // These // lines are written into the output text itself, so the result is JSON with
        // comments rather than strict JSON.
        out.append("  // The bags of Nekoro Collector Edition, opened with a right click. Their ids follow the coins of\n");
        out.append("  // Nekoro Coins: bag001-040 are the colors, bag041-080 the same colors with a picture, bag081-120 with a cat.\n");
        out.append("  // A bag:\n");
        out.append("  //   \"name\"           what the game calls it\n");
        out.append("  //   \"enabled\"        false: not in the creative inventory and no recipe (a bag someone already has still works)\n");
        out.append("  //   \"ender_storage\"  true: one shared storage per player and bag, like an ender chest (all bags with this id show\n");
        out.append("  //                    the same items); false: every bag holds its own items\n");
        out.append("  //   \"slots\"          how many slots, 1 to 256; a bag with more than 54 scrolls. With fewer than before, the items\n");
        out.append("  //                    in the slots that are gone are not lost: they come back when the bag has those slots again\n");
        out.append("  //   \"items\"          what may go in; empty = everything. \"minecraft:oak_planks\" (one item), \"#c:foods\" (a tag),\n");
        out.append("  //                    \"somemod:*\" (a mod), \"minecraft:*_planks\" (* matches any text)\n");
        out.append("  //   \"pickup\"         picking up items until the player changes it: \"all\" (everything that may go in),\n");
        out.append("  //                    \"matching\" (only what the bag already holds) or \"off\"\n");
        out.append("  //   \"recipe_item\"    made with an ender chest in the middle, leather at the sides and below, and this item\n");
        out.append("  //                    above it; empty = no recipe. By default the Nekoro Gear crystal or ingot of the bag's\n");
        out.append("  //                    color; a recipe with an item of a mod that is not installed is left out\n");
        out.append("  //   \"recipe_count\"   how many of that item (1, 2 or 3)\n");
        out.append("  //   \"recipe_from\"    instead of the above: made from this other bag (\"bag001\") together with\n");
        out.append("  //   \"recipe_with\"    this item. By default a bag with a picture is the bag of its color with an ink sac,\n");
        out.append("  //                    a bag with a cat the bag of its color with string\n\n");
        out.append("  // false: no bag recipes at all, even the ones written below\n");
        // Both top-level switches come before the bags object, each followed by a blank line.
        out.append("  \"recipes_enabled\": true,\n\n");
        out.append("  // items picked up go into bags in the inventory\n");
        out.append("  \"auto_pickup\": true,\n\n");
        out.append("  \"bags\": {\n");
        // One line per bag, from bag001 to bag120 in number order.
        for (int i = 1; i <= BagItem.COUNT; i++) {
            // Bags 1 to 40 get a recipe item. Later bags point at the bag of the same color: bag
            // 45 gives (44 % 40) + 1 = 5, so bag005 with an ink sac, and bag 85 gives bag005 with
            // string.
            String recipe = i <= 40
                ? "\"recipe_item\": \"" + RECIPE_ITEMS.get(i - 1) + "\", \"recipe_count\": 1"
                : "\"recipe_from\": \"" + BagItem.itemName((i - 1) % 40 + 1) + "\", \"recipe_with\": \""
                    + (i <= 80 ? "minecraft:ink_sac" : "minecraft:string") + "\"";
            // Every fortieth bag (40, 80, 120) gets 256 slots and the rest get 54. Only the last
            // entry leaves out the trailing comma, which JSON does not allow.
            out.append("    \"").append(BagItem.itemName(i)).append("\": { \"name\": \"").append(name(i))
                .append("\", \"enabled\": true, \"ender_storage\": true, \"slots\": ")
                .append(i % 40 == 0 ? 256 : 54)
                .append(", \"items\": [], \"pickup\": \"matching\", ")
                .append(recipe).append(" }").append(i < BagItem.COUNT ? ",\n" : "\n");
        }
        // Closes the bags object, then the root object.
        out.append("  }\n");
        out.append("}\n");
        return out.toString();
    }
}
