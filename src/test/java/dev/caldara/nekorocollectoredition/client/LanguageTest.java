/*
 * Checks that each place where the mod builds a text from a translation key shows English words
 * rather than a raw key. It covers the creative tab, a shape group, the collection menu title, the
 * table and catalog items, a bag whose configured name is empty, and the pickup tooltip in a bag's
 * window.
 */
package dev.caldara.nekorocollectoredition.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.caldara.nekorocollectoredition.NekoroCollectorEdition;
import dev.caldara.nekorocollectoredition.NekoroTab;
import dev.caldara.nekorocollectoredition.Play;
import dev.caldara.nekorocollectoredition.api.CollectionClientApi;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** The texts the mod builds from keys resolve through its language file. */
class LanguageTest extends Play {

    @Test
    void everyPlaceThatBuildsAKeyShowsItsText() throws Exception {
        // The tab is looked up in the registry by its key's location, so this also fails if the
        // tab was never registered.
        assertEquals("Nekoro", BuiltInRegistries.CREATIVE_MODE_TAB.get(NekoroTab.KEY.location()).getDisplayName().getString());
        // A list holding only stone brick stairs gives exactly one group, and index 0 is that
        // group.
        assertEquals("Stairs", Groups.byShape(List.of(Items.STONE_BRICK_STAIRS)).get(0).name().getString());
        // A null parent screen is enough here, because only the title is read.
        assertEquals("Collection", CollectionClientApi.menu(null).getTitle().getString());
        assertEquals("Collector Table", NekoroCollectorEdition.ITEM.get().getName(new ItemStack(NekoroCollectorEdition.ITEM.get())).getString());
        // The catalog's name does not depend on the stack, so an empty stack is enough.
        assertEquals("Collector Catalog", NekoroCollectorEdition.CATALOG.get().getName(ItemStack.EMPTY).getString());

        // Index 40 in BAGS is bag041 (bag003 is index 2 in FabricStartTest). The empty name must
        // fall back to the language file's "Ruby Emblem Bag".
        Play.config("bags.json", "{ \"bags\": { \"bag041\": { \"name\": \"\", \"slots\": 54, \"ender_storage\": false } } }");
        // The changed file is only read when the game starts again.
        Play.game().restart();
        assertEquals("Ruby Emblem Bag", NekoroCollectorEdition.BAGS.get(40).get().getName(ItemStack.EMPTY).getString());
        Play.use(new ItemStack(NekoroCollectorEdition.BAGS.get(40).get()));
        // One client tick lets the bag's screen open before drawing. The mouse point is then ((427
        // - 176) / 2 + 9, (240 - 222) / 2 + 7) = (125 + 9, 9 + 7) = (134, 16) with integer
        // division.
        Play.game().client.tick();
        // The pickup button of a 54-slot bag's window (176 x 222) in the middle of the 427 x 240 screen.
        assertEquals(List.of("Pickup: Only what the bag holds"), Play.draw((427 - 176) / 2 + 9, (240 - 222) / 2 + 7).tooltips);
    }
}
