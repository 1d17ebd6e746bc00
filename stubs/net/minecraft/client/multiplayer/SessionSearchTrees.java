// Stand-in for Minecraft 1.21.1's SessionSearchTrees: keeps, per search key, the stacks the creative search was last built from.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public class SessionSearchTrees {
    public static final Key CREATIVE_NAMES = new Key();
    public static final Key CREATIVE_TAGS = new Key();

    /** What each name search (tooltips) and tag search was last built from. */
    public final Map<Key, List<ItemStack>> tooltips = new HashMap<>();
    public final Map<Key, List<ItemStack>> tags = new HashMap<>();

    public void updateCreativeTooltips(HolderLookup.Provider registries, List<ItemStack> stacks) {
        updateCreativeTooltips(registries, stacks, CREATIVE_NAMES);
    }

    public void updateCreativeTooltips(HolderLookup.Provider registries, List<ItemStack> stacks, Key key) {
        tooltips.put(key, List.copyOf(stacks));
    }

    public void updateCreativeTags(List<ItemStack> stacks) {
        updateCreativeTags(stacks, CREATIVE_TAGS);
    }

    public void updateCreativeTags(List<ItemStack> stacks, Key key) {
        tags.put(key, List.copyOf(stacks));
    }

    public static class Key {
    }
}
