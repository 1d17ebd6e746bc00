// Stand-in for NeoForge 21.1's CreativeModeTabSearchRegistry: the search tree keys of each creative tab with a search bar.
package net.neoforged.neoforge.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.SessionSearchTrees;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;

public final class CreativeModeTabSearchRegistry {
    private static final Map<CreativeModeTab, SessionSearchTrees.Key> NAME_KEYS = new HashMap<>();
    private static final Map<CreativeModeTab, SessionSearchTrees.Key> TAG_KEYS = new HashMap<>();

    private CreativeModeTabSearchRegistry() {
    }

    public static SessionSearchTrees.Key getNameSearchKey(CreativeModeTab tab) {
        return key(NAME_KEYS, tab, SessionSearchTrees.CREATIVE_NAMES);
    }

    public static SessionSearchTrees.Key getTagSearchKey(CreativeModeTab tab) {
        return key(TAG_KEYS, tab, SessionSearchTrees.CREATIVE_TAGS);
    }

    /** The search tab uses the vanilla keys; any other tab with a search bar gets its own. */
    private static SessionSearchTrees.Key key(Map<CreativeModeTab, SessionSearchTrees.Key> keys, CreativeModeTab tab, SessionSearchTrees.Key vanilla) {
        if (!tab.hasSearchBar()) return null;
        return tab == CreativeModeTabs.searchTab() ? vanilla : keys.computeIfAbsent(tab, t -> new SessionSearchTrees.Key());
    }
}
