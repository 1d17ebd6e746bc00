/*
 * Compiles config entries into id regexes and item tags once, then answers whether an item fits
 * any of them, trying the id patterns against its registry id before the tags.
 */
package dev.caldara.nekorocollectoredition;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * A list of item entries from the config: {@code "minecraft:oak_planks"} one item,
 * {@code "#minecraft:planks"} every item in the item tag, and {@code *} for any text in either
 * part ({@code "somemod:*"}, {@code "*:*_planks"}). An entry without a colon names mods.
 */
public final class ItemFilter {
    private final List<TagKey<Item>> tags = new ArrayList<>();
    private final List<Pattern> ids = new ArrayList<>();

    private ItemFilter(List<String> entries) {
        for (String entry : entries) {
            String text = entry.trim();
            // A "#" entry becomes a tag; text that does not parse as a location is dropped without
            // an error, so a list of only bad tags leaves the filter empty.
            if (text.startsWith("#")) {
                ResourceLocation tag = ResourceLocation.tryParse(text.substring(1));
                if (tag != null) tags.add(TagKey.create(Registries.ITEM, tag));
            } else if (!text.isEmpty()) {
                int colon = text.indexOf(':');
                // "somemod" gets the path "*", so it matches every item of that namespace.
                String namespace = colon < 0 ? text : text.substring(0, colon);
                String path = colon < 0 ? "*" : text.substring(colon + 1);
                // Each half is globbed on its own, so a star never spans the colon: "*:*_planks"
                // matches any colon-free namespace, a colon, then a colon-free path ending in
                // "_planks".
                ids.add(Pattern.compile(glob(namespace) + ":" + glob(path)));
            }
        }
    }

    public static ItemFilter of(List<String> entries) {
        return new ItemFilter(entries);
    }

    private static String glob(String part) {
        StringBuilder out = new StringBuilder();
        // The -1 keeps trailing empty pieces, so "a*" splits into "a" and "" and still gets its
        // wildcard; quoting each piece makes dots in ids literal.
        for (String piece : part.split("\\*", -1)) {
            if (!out.isEmpty()) out.append("[^:]*");
            out.append(Pattern.quote(piece));
        }
        return out.toString();
    }

    public boolean isEmpty() {
        return tags.isEmpty() && ids.isEmpty();
    }

    public boolean matches(Item item) {
        String id = BuiltInRegistries.ITEM.getKey(item).toString();
        for (Pattern pattern : ids) {
            // matches, not find, so the whole "namespace:path" id has to fit the pattern.
            if (pattern.matcher(id).matches()) return true;
        }
        for (TagKey<Item> tag : tags) {
            if (item.builtInRegistryHolder().is(tag)) return true;
        }
        return false;
    }
}
