/*
 * Runs the start checks on Fabric. It confirms the loader and platform bindings, the registered
 * items and menu type, the written bags.json, the creative tab contents and the menu switch. It
 * then rewrites two config files, restarts, and checks that the changes show. The search-tree and
 * menu-reset checks reuse StartTest's shared code, so both loaders run the same assertions.
 */
package dev.caldara.nekorocollectoredition.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.caldara.nekorocollectoredition.CeConfig;
import dev.caldara.nekorocollectoredition.NekoroCollectorEdition;
import dev.caldara.nekorocollectoredition.Platform;
import dev.caldara.nekorocollectoredition.Play;
import dev.caldara.nekorocollectoredition.StartTest;
import dev.caldara.nekorocollectoredition.client.ClientCollection;
import dev.caldara.nekorocollectoredition.client.ClientPlatform;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.multiplayer.SessionSearchTrees;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** Jobs 2, 4, 20 and 21 on Fabric. */
class FabricStartTest extends Play {

    @Test
    void loadsTheModWithItsConfigAndTab() throws Exception {
        assertEquals("fabric", Play.game().loader);
        assertInstanceOf(FabricPlatform.class, Platform.INSTANCE);
        assertInstanceOf(FabricClientPlatform.class, ClientPlatform.INSTANCE);
        // Counts every item id in the mod's namespace, whichever way it was registered.
        assertEquals(123, BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals(NekoroCollectorEdition.MOD_ID)).count());
        assertTrue(BuiltInRegistries.MENU.containsKey(NekoroCollectorEdition.id("collector_table")));
        // The first start writes bags.json into the config folder even though no test wrote it.
        assertTrue(Files.exists(CeConfig.dir().resolve("bags.json")));
        // With the default config, the tab lists 120 entries against 123 registered items, so 3
        // registered items stay out of the tab.
        assertEquals(120, StartTest.tab().size());
        assertTrue(ClientCollection.menuOn());

        // Both files are written before a single restart, so one restart checks both changes.
        Play.config("collection.json", "{ \"collector_catalog\": true, \"open_from_menu\": false }");
        Play.config("bags.json", "{ \"bags\": { \"bag003\": { \"name\": \"Satchel\", \"enabled\": false } } }");
        Play.game().restart();
        List<Item> tab = StartTest.tab();
        assertTrue(tab.contains(NekoroCollectorEdition.CATALOG.get()));
        assertFalse(tab.contains(NekoroCollectorEdition.BAGS.get(2).get()));
        assertEquals("Satchel", NekoroCollectorEdition.BAGS.get(2).get().getName(ItemStack.EMPTY).getString());
        assertFalse(ClientCollection.menuOn());
    }

    @Test
    void theCategoryBarRefreshesTheSearchTrees() {
        // Reads the creative name search tree only after the category bar has opened, which is the
        // point at which it is expected to hold the mod's items.
        List<ItemStack> search = StartTest.searchAfterTheCategoryBarOpens(SessionSearchTrees.CREATIVE_NAMES);
        assertTrue(search.stream().anyMatch(stack -> stack.is(NekoroCollectorEdition.BAGS.get(0).get())));
    }

    @Test
    void leavingTheServerResetsTheMenuStatus() {
        // Runs the shared StartTest check in this Fabric run, so the same assertions cover this
        // loader.
        new StartTest().leavingTheServerResetsTheMenuStatus();
    }
}
