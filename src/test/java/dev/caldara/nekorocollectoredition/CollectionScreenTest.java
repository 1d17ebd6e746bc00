/*
 * Browses the collection screen by reading what it draws: open writes the rules, seeds the
 * player's entry and opens the screen from the menus, grid and bar pick item draws by position,
 * and Play.press clicks buttons by label. Toggles a test changes are pressed round to where they
 * started, because the screen keeps them for later tests.
 */
package dev.caldara.nekorocollectoredition;

import static org.junit.jupiter.api.Assertions.*;

import dev.caldara.nekorocollectoredition.client.ClientCollection;
import dev.caldara.nekorolibrary.client.NekoroMenus;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** Job 12: browsing the collection screen. Each test leaves the screen's kept settings as it found them. */
class CollectionScreenTest extends Play {
    /**
     * The catalogue, stone slab and stone brick stairs are used as the four-item set with bricks
     * in several tests.
     */
    static final Item CATALOG = NekoroCollectorEdition.CATALOG.get(), SLAB = Items.STONE_SLAB, STAIRS = Items.STONE_BRICK_STAIRS;


    /** The catalogue and the bags allowed, nothing blocked; the items collected in this order. */
    static Screen open(boolean showAll, Item... items) throws Exception {
        // Allows the catalogue and every id starting with "bag" in this mod, so the catalogue can
        // be collected in these tests.
        Play.config("allowed.json", "{ \"allowed\": [\"nekorocollectoredition:collector_catalog\", \"nekorocollectoredition:bag*\"] }");
        Play.config("blocked.json", "{ \"blocked\": [] }");
        Play.config("collection.json", "{ \"show_all_items\": " + showAll + " }");
        // Items are added in argument order, which the newest-first sort relies on; 25 blocks give
        // the header's points.
        CollectionTest.entry(items).blocks = 25;
        NekoroMenus.open("collection", null);
        // The rules arrive after the screen opened; its next tick shows their switches.
        Play.game().client.tick();
        return Play.game().client.screen;
    }

    /** The items drawn in the grid (10 x 4 cells from 59, 65), in order. */
    static List<Item> grid() {
        // The grid spans x 59 to 59 + 10 * 18 = 239 and y 65 to 65 + 4 * 18 = 137, so these bounds
        // keep only its cells and drop the player's slots drawn elsewhere.
        return Play.draw(0, 0).items.stream().filter(d -> d.y() >= 65 && d.y() < 137 && d.x() < 240).map(d -> d.stack().getItem()).toList();
    }

    /** The icons of the category bar (18 px slots from 78, 42; slot 0 is "All"). */
    static List<Item> bar() {
        // Bar icons are drawn at y 43, one below the bar's top edge, so this picks exactly the
        // bar's item icons.
        return Play.draw(0, 0).items.stream().filter(d -> d.y() == 43).map(d -> d.stack().getItem()).toList();
    }

    static void search(Screen screen, String text) {
        // The right click at the search box clears it before typing, which is why search(screen,
        // "") brings back all 4 items.
        screen.mouseClicked(100, 30, 1);
        for (char c : text.toCharArray()) screen.charTyped(c, 0);
    }

    @Test
    void browseShowsFavoritesFirstTabsAndTheHeader() throws Exception {
        CollectionTest.entry().favorites.add(BuiltInRegistries.ITEM.getKey(Items.STONE));
        // Stone is collected after bricks yet comes first because it is a favourite;
        // show_all_items adds uncollected entries after the two.
        open(true, Items.BRICKS, Items.STONE);
        List<Item> all = grid();
        assertEquals(List.of(Items.STONE, Items.BRICKS), all.subList(0, 2));
        assertTrue(all.size() > 2);
        // 25 blocks read as 2.5 copies, matching 10 blocks a copy under the default
        // blocks_per_copy.
        assertTrue(Play.draw(0, 0).texts.stream().anyMatch(t -> t.text().equals("Points: 2.5 copies")));
        Play.press("Favorites");
        assertEquals(List.of(Items.STONE), grid());
        Play.press("All");
        assertEquals(all, grid());
    }

    @Test
    void sortOrdersByCategoryNameModAndNewest() throws Exception {
        open(false, CATALOG, STAIRS, Items.BRICKS, SLAB);
        // Each Sort press moves to the next order, and the fourth press comes back to the first;
        // the last order is newest first, the reverse of the collection order catalogue, stairs,
        // bricks, slab.
        for (List<Item> order : List.of(List.of(Items.BRICKS, CATALOG, SLAB, STAIRS), List.of(Items.BRICKS, CATALOG, STAIRS, SLAB),
                List.of(Items.BRICKS, SLAB, STAIRS, CATALOG), List.of(SLAB, Items.BRICKS, STAIRS, CATALOG))) {
            assertEquals(order, grid());
            Play.press("Sort");
        }
        assertEquals(List.of(Items.BRICKS, CATALOG, SLAB, STAIRS), grid());
    }

    @Test
    void searchFindsByNameAndByMod() throws Exception {
        Screen screen = open(false, CATALOG, STAIRS, Items.BRICKS, SLAB);
        // Upper-case "SLAB" still finds the stone slab, and an "@" prefix searches by mod instead
        // of name.
        search(screen, "SLAB");
        assertEquals(List.of(SLAB), grid());
        search(screen, "@nekoro");
        assertEquals(List.of(CATALOG), grid());
        search(screen, "");
        assertEquals(4, grid().size());
    }

    @Test
    void groupingFillsTheCategoryBarAndFilters() throws Exception {
        Screen screen = open(false, CATALOG, STAIRS, Items.BRICKS, SLAB);
        Play.press("Group");
        assertEquals(List.of(Items.BRICKS, SLAB, STAIRS, CATALOG), bar());
        // x 78 + 2 * 18 + 9 is the middle of bar slot 2 and y 51 the bar's middle; slot 0 is All
        // with no item icon, so slot 2 is the second icon, the slab's group.
        screen.mouseClicked(78 + 2 * 18 + 9, 51, 0);
        assertEquals(List.of(SLAB), grid());
        Play.press("Group");
        // The second grouping puts the slab and stairs together under one icon and resets the
        // filter to the full 4 items; the third press, then a click on All, restores the starting
        // state.
        assertEquals(List.of(Items.BRICKS, CATALOG, STAIRS), bar());
        assertEquals(4, grid().size());
        screen.mouseClicked(78 + 3 * 18 + 9, 51, 0);
        assertEquals(List.of(SLAB, STAIRS), grid());
        Play.press("Group");
        screen.mouseClicked(78 + 9, 51, 0);
        assertEquals(4, grid().size());
    }

    @Test
    void aTwoWordMaterialIsNotFiledUnderTheWoodItStartsWith() throws Exception {
        Item wart = ItemRulesTest.modBlock("warped_wart_block", false, false), planks = ItemRulesTest.modBlock("warped_planks", false, false);
        open(false, wart, planks);
        Play.press("Group");
        // After two presses the second grouping gives warped planks and warped wart block separate
        // bar entries, planks first; the third press closes the grouping cycle.
        Play.press("Group");
        assertEquals(List.of(planks, wart), bar());
        Play.press("Group");
    }

    @Test
    void uncollectedEntriesAreDarkenedSayNotCollectedAndCanBeLeftOut() throws Exception {
        open(true, Items.STONE);
        // The mouse is over the second cell; every cell but the collected stone is filled with the
        // darkening colour, hence grid size minus one.
        GuiGraphics drawn = Play.draw(67 + 18, 73);
        assertEquals(grid().size() - 1, drawn.fills.stream().filter(f -> f.color() == 0xB0101010 && f.x1() < 240).count());
        assertTrue(drawn.tooltips.get(0).endsWith("\nNot collected yet"));
        // Stone is the first cell and, being collected, its tooltip is just its name.
        assertEquals(List.of("Stone"), Play.draw(67, 73).tooltips);
        Play.press("Show");
        assertEquals(List.of(Items.STONE), grid());
        Play.press("Show");
        assertTrue(grid().size() > 1);
    }

    @Test
    void amountButtonCyclesTheTakeAmounts() throws Exception {
        open(true);
        // Five presses walk 1, 8, 16, 32, 64 and wrap back to 1, the setting the test found.
        for (int amount : new int[] {1, 8, 16, 32, 64}) {
            assertTrue(Play.draw(0, 0).texts.stream().anyMatch(t -> t.text().equals("Take: " + amount)), "Take: " + amount);
            Play.press("Take");
        }
        assertEquals(1, ClientCollection.amount());
    }

    @Test
    void scrollingIsClampedToTheEntries() throws Exception {
        Screen screen = open(true);
        List<Item> first = grid();
        // A full page is 10 x 4 = 40 cells.
        assertEquals(40, first.size());
        for (int i = 0; i < 50; i++) screen.mouseScrolled(100, 80, 0, -1);
        List<Item> last = grid();
        // Fifty notches are more than needed, so the scroll stops at the last position, which
        // still shows more than 30 entries; one more notch changes nothing.
        assertTrue(last.size() > 30 && last.size() <= 40, "last page " + last.size());
        screen.mouseScrolled(100, 80, 0, -1);
        assertEquals(last, grid());
        for (int i = 0; i < 50; i++) screen.mouseScrolled(100, 80, 0, 1);
        assertEquals(first, grid());
    }
}
