package dev.caldara.nekorocollectoredition.client;

import dev.caldara.nekorocollectoredition.ItemRules;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.properties.WoodType;

/**
 * Builds category bar buttons from a set of items, either by shape or by material. All groupings
 * are derived from registry paths, wood types and dye colors on the client.
 */
final class Groups {

    private Groups() {
    }

    /** Last segment of the item's registry path, without its namespace. */
    private static String name(Item item) {
        String path = BuiltInRegistries.ITEM.getKey(item).getPath();
        // Keeps only the part after the last slash; with no slash lastIndexOf gives -1, so the
        // whole path stays, e.g. "oak_stairs".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** {@code "polished_stone"} -> {@code "Polished Stone"}. */
    private static String title(String words) {
        StringBuilder out = new StringBuilder();
        for (String word : words.split("_")) {
            // Leading, trailing or doubled underscores yield empty words, on which charAt(0) would
            // throw.
            if (word.isEmpty()) {
                continue;
            }
            if (!out.isEmpty()) {
                out.append(' ');
            }
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }

    // ------------------------------------------------------------------------------------ shape

    /**
     * One bar button per {@linkplain ItemRules known kind}, in the kinds' order, followed by one
     * button per remaining shape word, alphabetical. Items without a kind are filed under the
     * kind their shape word names, if any. Empty kinds drop out of the bar.
     */
    static List<CategoryBar.Category> byShape(Collection<Item> items) {
        // The linked map keeps ItemRules.KINDS order for the bar, while the tree map below sorts
        // leftover shape words alphabetically.
        Map<String, Set<Item>> kinds = new LinkedHashMap<>();
        for (String kind : ItemRules.KINDS) {
            kinds.put(kind, new HashSet<>());
        }
        Map<String, Set<Item>> others = new TreeMap<>();
        // Looked up once per call, not once per item.
        List<String> woods = woods();
        List<String> colors = colors();
        for (Item item : items) {
            String kind = ItemRules.kindOf(item);
            if (kind == null) {
                // For example "dark_oak_stairs" gives "stairs", singular "stair", which maps to
                // kind "stairs".
                String word = singular(shapeWord(name(item), woods, colors));
                kind = KIND_WORDS.get(word);
                if (kind == null) {
                    others.computeIfAbsent(word, w -> new HashSet<>()).add(item);
                    continue;
                }
            }
            // Every kind from kindOf or KIND_WORDS must be a key of ItemRules.KINDS, as only those
            // have a set here.
            kinds.get(kind).add(item);
        }

        List<CategoryBar.Category> out = new ArrayList<>();
        kinds.forEach((kind, set) -> {
            // Leftover sets are only made when an item is added, so only kinds need this check.
            if (!set.isEmpty()) {
                out.add(category("shape:" + kind,
                        Component.translatable("gui.nekorocollectoredition.shape." + kind), set));
            }
        });
        others.forEach((word, set) -> out.add(category("shape:" + word, Component.literal(title(word)), set)));
        return out;
    }

    /** Singular shape words mapped to the kind they belong to. */
    private static final Map<String, String> KIND_WORDS = Map.of(
            "stair", "stairs", "slab", "slabs", "wall", "walls", "fence", "fences", "gate", "fences",
            "door", "doors", "trapdoor", "trapdoors", "pane", "panes", "carpet", "carpets",
            "button", "buttons");

    /** Rough English singular: {@code "ies"} -> {@code "y"}, a trailing {@code "s"} dropped. */
    private static String singular(String word) {
        // "berries" -> "berry"; the length check leaves four-letter words such as "pies" alone.
        if (word.endsWith("ies") && word.length() > 4) {
            return word.substring(0, word.length() - 3) + "y";
        }
        // "slabs" -> "slab"; "glass" keeps its "ss", and three-letter words are kept whole.
        if (word.endsWith("s") && !word.endsWith("ss") && word.length() > 3) {
            return word.substring(0, word.length() - 1);
        }
        return word;
    }

    /** Every wood type name without its namespace, longest first. */
    private static List<String> woods() {
        List<String> woods = new ArrayList<>();
        // Wood names may carry a namespace; without one indexOf gives -1 and the whole name stays.
        WoodType.values().forEach(type -> woods.add(type.name().substring(type.name().indexOf(':') + 1)));
        // Longest first, so "dark_oak" is removed before "oak" could turn "_dark_oak_door_" into
        // "_dark_door_".
        woods.sort(Comparator.comparingInt(String::length).reversed());
        return woods;
    }

    /** Every dye color name, longest first. */
    private static List<String> colors() {
        List<String> colors = new ArrayList<>();
        for (DyeColor color : DyeColor.values()) {
            colors.add(color.getName());
        }
        // Longest first for the same reason: "light_blue" must go before "blue".
        colors.sort(Comparator.comparingInt(String::length).reversed());
        return colors;
    }

    /**
     * The shape word of a registry path, or the path unchanged if it holds none. Wood and color
     * words are removed first; the shape is then the last word, without trailing digits, that is
     * longer than one character and not a position word.
     */
    private static String shapeWord(String name, List<String> woods, List<String> colors) {
        // Padding lets the first and last words match "_word_" like inner ones.
        String rest = "_" + name + "_";
        for (String wood : woods) {
            rest = rest.replace("_" + wood + "_", "_");
        }
        for (String color : colors) {
            rest = rest.replace("_" + color + "_", "_");
        }

        // The padding leaves a leading empty word; the length check below skips it.
        String[] words = rest.split("_");
        for (int i = words.length - 1; i >= 0; i--) {
            // Trailing digits are stripped, so "slab2" -> "slab". For "oak_door_top", "top" is a
            // position word and "door" is returned.
            String word = words[i].replaceAll("\\d+$", "");
            if (word.length() > 1 && !POSITIONS.contains(word)) {
                return word;
            }
        }
        // Reached only when every word is a position word or at most one character long.
        return name;
    }

    // ----------------------------------------------------------------------------------- material

    /** Leading words skipped when picking an item's material. */
    private static final Set<String> MODIFIERS = Set.of(
            "polished", "smooth", "cut", "chiseled", "cracked", "mossy", "stripped", "waxed",
            "exposed", "weathered", "oxidized", "infested", "glazed", "carved", "bricked",
            "tiled", "small", "large");

    /** Materials whose names are made of two words. */
    private static final List<String> TWO_WORDS = List.of(
            "red_sandstone", "red_nether", "end_stone", "dark_prismarine", "mud_brick",
            "soul_sand", "soul_soil", "nether_brick", "nether_wart", "warped_wart",
            "magma_block", "honeycomb_block");

    /** One bar button per material, alphabetical; same-wood items fold together. */
    static List<CategoryBar.Category> byMaterial(Collection<Item> items) {
        List<String> woods = woods();
        List<String> colors = colors();
        // The tree map orders the bar by material key.
        Map<String, Set<Item>> groups = new TreeMap<>();
        for (Item item : items) {
            groups.computeIfAbsent(material(name(item), woods, colors), m -> new HashSet<>()).add(item);
        }
        List<CategoryBar.Category> out = new ArrayList<>();
        groups.forEach((material, set) -> out.add(category("material:" + material,
                Component.literal(title(material)), set)));
        return out;
    }

    /**
     * The material of a registry path: a two-word material, else its wood, else a leading color,
     * else the first word that is not a modifier.
     */
    private static String material(String name, List<String> woods, List<String> colors) {
        String padded = "_" + name + "_";
        for (String two : TWO_WORDS) {
            // A prefix match with no trailing underscore, so "nether_bricks" matches
            // "nether_brick". Checked before woods and colors, so "warped_wart_block" is not filed
            // under "warped", nor "red_sandstone_wall" under "red".
            if (padded.contains("_" + two)) {
                return two;
            }
        }
        // Wood is checked anywhere in the path, so "stripped_oak_log" files under "oak".
        for (String wood : woods) {
            if (padded.contains("_" + wood + "_")) {
                return wood;
            }
        }
        for (String color : colors) {
            // Unlike wood, a color only counts as the path's first word.
            if (name.startsWith(color + "_")) {
                return color;
            }
        }
        String[] words = name.split("_");
        int i = 0;
        // Stops at the last word to keep the index in range: "polished_andesite" -> "andesite",
        // while a lone "polished" stays "polished".
        while (i < words.length - 1 && MODIFIERS.contains(words[i])) {
            i++;
        }
        return words[i];
    }

    // ------------------------------------------------------------------------------------ shaping

    /** Word constituents and variants that say nothing about a block's shape. */
    private static final Set<String> POSITIONS = Set.of(
            "base", "middle", "top", "bottom", "left", "right", "center", "centre", "corner",
            "end", "inner", "outer", "side", "single", "double", "arm", "connector", "part",
            "piece", "on", "off");

    /** Bar button for a group; its icon is the first full block by id, else the first item. */
    private static CategoryBar.Category category(String key, Component name, Set<Item> items) {
        List<Item> sorted = new ArrayList<>(items);
        // Sorting by full id makes the icon choice independent of set iteration order.
        sorted.sort(Comparator.comparing(item -> BuiltInRegistries.ITEM.getKey(item).toString()));
        // Callers only pass non-empty sets, so get(0) always has an element.
        Item icon = sorted.get(0);
        for (Item item : sorted) {
            if ("full_blocks".equals(ItemRules.kindOf(item))) {
                icon = item;
                break;
            }
        }
        // The filter tests membership in this group's own set.
        return new CategoryBar.Category(key, name, new ItemStack(icon), items::contains);
    }
}
