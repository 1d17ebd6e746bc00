/*
 * Checks on NeoForge that the mod loads with its platform classes, registries, default config
 * files and creative tab. It also checks that config changes reach the client after reload and
 * login. Opening the collection must rebuild the creative search trees, and leaving the server
 * must clear the client's menu status. tab() rebuilds the creative tabs the way a permission
 * change would before reading the mod's tab, so its contents follow the current config.
 */
package dev.caldara.nekorocollectoredition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.caldara.nekorocollectoredition.client.ClientCollection;
import dev.caldara.nekorocollectoredition.client.ClientPlatform;
import dev.caldara.nekorocollectoredition.neoforge.NeoForgeClientPlatform;
import dev.caldara.nekorocollectoredition.neoforge.NeoForgePlatform;

import dev.caldara.nekorolibrary.client.NekoroMenus;

import host.Start;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.multiplayer.SessionSearchTrees;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.CreativeModeTabSearchRegistry;
import org.junit.jupiter.api.Test;

/** Jobs 1, 3, 4, 20 and 21 on NeoForge: loading, config, login, tab contents, leaving. */
public class StartTest extends Play {

    public static List<Item> tab() {
        Start game = Play.game();
        // As a change of the player's permissions does: the tabs are built again.
        for (boolean op : new boolean[] {false, true}) {
            // tryRebuildTabContents skips the work when features, permission and registries are
            // unchanged, so switching op from false to true forces a real rebuild.
            CreativeModeTabs.tryRebuildTabContents(game.client.player.connection.enabledFeatures(), op, game.client.level.registryAccess());
        }
        return BuiltInRegistries.CREATIVE_MODE_TAB.get(NekoroTab.KEY.location()).getDisplayItems().stream().map(ItemStack::getItem).toList();
    }

    @Test
    void loadsTheModWithItsConfigAndTab() {
        Start game = Play.game();
        // Platform.INSTANCE and ClientPlatform.INSTANCE must resolve to the NeoForge
        // implementations under this loader.
        assertInstanceOf(NeoForgePlatform.class, Platform.INSTANCE);
        assertInstanceOf(NeoForgeClientPlatform.class, ClientPlatform.INSTANCE);
        assertTrue(BuiltInRegistries.BLOCK.containsKey(NekoroCollectorEdition.id("collector_table")));
        assertTrue(BuiltInRegistries.MENU.containsKey(NekoroCollectorEdition.id("collector_bag")));
        // All registered items in the mod namespace are counted; the tab shows fewer, and under
        // the default config the collection item is not among them.
        assertEquals(123, BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals(NekoroCollectorEdition.MOD_ID)).count());
        for (String file : List.of("collection.json", "allowed.json", "blocked.json", "bags.json")) {
            assertTrue(Files.exists(CeConfig.dir().resolve(file)), file);
        }
        List<Item> tab = tab();
        assertEquals(120, tab.size());
        assertFalse(tab.contains(NekoroCollectorEdition.ITEM.get()));
        // The client learns at login that opening from the menu is on by default.
        assertTrue(ClientCollection.menuOn());
        assertEquals(game.player.getUUID(), game.client.player.getUUID());
    }

    @Test
    void aChangedConfigIsReadOnReloadAndSentAtLogin() throws Exception {
        // After these edits and a restart, the collection item shows in the tab, and
        // open_from_menu false turns the client's menu status off.
        Play.config("collection.json", "{ \"collector_table\": true, \"open_from_menu\": false }");
        Play.config("bags.json", "{ \"bags\": { \"bag001\": { \"name\": \"Pouch\" }, \"bag002\": { \"enabled\": false } } }");
        // The restart is needed because the menu status reaches the client only at login.
        Play.game().restart();
        // bag001 takes its configured name; bag002 is disabled but not renamed, so it keeps
        // Redstone Bag and drops out of the tab.
        assertEquals("Pouch", NekoroCollectorEdition.BAGS.get(0).get().getName(ItemStack.EMPTY).getString());
        assertEquals("Redstone Bag", NekoroCollectorEdition.BAGS.get(1).get().getName(ItemStack.EMPTY).getString());
        List<Item> tab = tab();
        assertTrue(tab.contains(NekoroCollectorEdition.ITEM.get()));
        assertFalse(tab.contains(NekoroCollectorEdition.BAGS.get(1).get()));
        assertFalse(ClientCollection.menuOn());
    }

    /** Opens the collection after the tabs were built for other permissions; returns the name search of the search tab. */
    public static List<ItemStack> searchAfterTheCategoryBarOpens(SessionSearchTrees.Key key) {
        Start game = Play.game();
        // The tabs are built for op first and the tooltip search lists are emptied, so only a
        // rebuild triggered by opening the collection can fill them again.
        CreativeModeTabs.tryRebuildTabContents(game.client.player.connection.enabledFeatures(), true, game.client.level.registryAccess());
        game.client.getConnection().searchTrees().tooltips.clear();
        assertTrue(NekoroMenus.open("collection", null));
        return game.client.getConnection().searchTrees().tooltips.get(key);
    }

    @Test
    void theCategoryBarRefreshesTheSearchTrees() {
        List<ItemStack> search = searchAfterTheCategoryBarOpens(CreativeModeTabSearchRegistry.getNameSearchKey(CreativeModeTabs.searchTab()));
        // The first bag must appear in the rebuilt name search of the creative search tab.
        assertTrue(search.stream().anyMatch(stack -> stack.is(NekoroCollectorEdition.BAGS.get(0).get())));
    }

    @Test
    public void leavingTheServerResetsTheMenuStatus() {
        // After a fresh login the status is on; stop() must turn it off so it does not carry over
        // to the next server.
        Play.game().restart();
        assertTrue(ClientCollection.menuOn());
        Play.game().stop();
        assertFalse(ClientCollection.menuOn());
    }
}
