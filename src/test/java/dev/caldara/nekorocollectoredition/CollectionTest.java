/*
 * Checks the collection through a running game G: helpers seed the player's server-side entry,
 * open the screen from the table, catalogue or menus, and put stacks into the input, then tests
 * compare the server's entry, the client's ClientCollection copy and the player's inventory.
 * Blocks are the currency: under the default config each copy taken costs 10 blocks, as the take
 * tests show.
 */
package dev.caldara.nekorocollectoredition;

import static org.junit.jupiter.api.Assertions.*;

import dev.caldara.nekorocollectoredition.client.ClientCollection;
import dev.caldara.nekorocollectoredition.client.CollectionScreen;
import dev.caldara.nekorolibrary.client.NekoroMenus;

import host.Start;

import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Jobs 5-11: opening the collection, record, convert, take and marks. */
class CollectionTest extends Play {
    static final Start G = Play.game();


    static CollectionData.Entry entry(Item... items) {
        // The entry is the server's live per-player record, so tests set its blocks directly; ids
        // go into sets, so adding an item twice changes nothing.
        CollectionData.Entry e = CollectionData.get(G.server).of(G.player.getUUID());
        for (Item item : items) e.items.add(BuiltInRegistries.ITEM.getKey(item));
        return e;
    }

    static void useTable() {
        BlockPos pos = G.player.blockPosition();
        // Flag 3 places the table and tells clients; it stands at the player's own position so the
        // use happens within reach.
        G.server.overworld().setBlock(pos, NekoroCollectorEdition.BLOCK.get().defaultBlockState(), 3);
        G.client.gameMode.useItemOn(G.client.player, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(0, 0, 0), Direction.UP, pos, false));
    }

    static void useCatalog() {
        Play.use(new ItemStack(NekoroCollectorEdition.CATALOG.get()));
    }

    /** Opens from the Nekoro menus and shift-clicks the stack, in the hotbar's first slot, into the input. */
    static void putIn(ItemStack stack) {
        Play.give(0, stack);
        // Passing the assertion means the menus entry was available and asked the server to open
        // the collection.
        assertTrue(NekoroMenus.open("collection", null));
        // The player's slots are drawn after the grid, so the last drawing of the item is the hotbar's.
        List<GuiGraphics.ItemDraw> drawn = Play.draw(0, 0).items.stream().filter(d -> d.stack().is(stack.getItem())).toList();
        GuiGraphics.ItemDraw slot = drawn.get(drawn.size() - 1);
        // shiftDown is a static flag, so it is cleared right after the click to keep later clicks
        // plain.
        Screen.shiftDown = true;
        G.client.screen.mouseClicked(slot.x() + 8, slot.y() + 8, 0);
        Screen.shiftDown = false;
    }

    static int count(Item item) {
        // Counts only the player's inventory slots, not the menu's input, so a stack sitting in
        // the input counts 0.
        return G.player.getInventory().items.stream().filter(s -> s.getItem() == item).mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void tableOpensTheCollectionWithRulesAndFullSync() throws Exception {
        // Besides the items, the blocks and blocks_per_copy from the config must reach the client
        // when the table opens.
        Play.config("collection.json", "{ \"collector_table\": true, \"blocks_per_copy\": 5 }");
        entry(Items.STONE).blocks = 25;
        useTable();
        assertEquals("Collector Table", assertInstanceOf(CollectionScreen.class, G.client.screen).getTitle().getString());
        assertInstanceOf(CollectionMenu.class, G.player.containerMenu);
        assertEquals(List.of(Items.STONE), ClientCollection.items());
        assertEquals(25, ClientCollection.blocks());
        assertEquals(5, ClientCollection.blocksPerCopy());
    }

    @Test
    void catalogOpensTheCollectionFromTheHand() throws Exception {
        Play.config("collection.json", "{ \"collector_catalog\": true }");
        entry(Items.BRICKS);
        useCatalog();
        assertEquals("Collector Catalog", assertInstanceOf(CollectionScreen.class, G.client.screen).getTitle().getString());
        assertEquals(List.of(Items.BRICKS), ClientCollection.items());
    }

    @Test
    void disabledTableAndCatalogSayOff() {
        // With neither switch set in this test, each use only shows the overlay message and leaves
        // the player's own inventory menu open; the message is cleared first so the check reads
        // the message of this use.
        for (Runnable use : new Runnable[] {CollectionTest::useTable, CollectionTest::useCatalog}) {
            G.client.gui.overlayMessageString = null;
            use.run();
            assertEquals("This is switched off on this server", G.client.gui.overlayMessageString.getString());
            assertNull(G.client.screen);
            assertSame(G.player.inventoryMenu, G.player.containerMenu);
        }
    }

    @Test
    void menusEntryAsksTheServerToOpenIt() {
        entry(Items.STONE);
        assertTrue(NekoroMenus.open("collection", null));
        assertInstanceOf(CollectionScreen.class, G.client.screen);
        assertInstanceOf(CollectionMenu.class, G.player.containerMenu);
        assertEquals(List.of(Items.STONE), ClientCollection.items());
    }

    @Test
    void menusEntryIsUnavailableWhileTheStatusIsOff() throws Exception {
        Play.config("collection.json", "{ \"open_from_menu\": false }");
        // The restart is what lets the changed open_from_menu status take effect before the menus
        // entry is tried.
        G.restart();
        assertFalse(NekoroMenus.open("collection", null));
        assertNull(G.client.screen);
    }

    @Test
    void aStackInTheInputIsRecordedAndGoesBackOnClose() {
        putIn(new ItemStack(Items.STONE, 64));
        assertEquals(Set.of(BuiltInRegistries.ITEM.getKey(Items.STONE)), entry().items);
        assertTrue(ClientCollection.has(Items.STONE));
        // The 64 stones sit in the input while the player's inventory holds none; Escape closes
        // the menu and they come back.
        assertEquals(64, G.client.player.containerMenu.getSlot(0).getItem().getCount());
        assertEquals(0, count(Items.STONE));
        G.client.screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertEquals(64, count(Items.STONE));
    }

    @Test
    void convertButtonTurnsTheStackIntoBlocks() {
        putIn(new ItemStack(Items.STONE, 64));
        Play.press("Convert");
        // 64 stones become 64 blocks, one block per item, and the input is left empty, so closing
        // returns nothing.
        assertEquals(64, entry().blocks);
        assertEquals(64, ClientCollection.blocks());
        assertTrue(G.client.player.containerMenu.getSlot(0).getItem().isEmpty());
        G.client.player.closeContainer();
        assertEquals(0, count(Items.STONE));
    }

    @Test
    void onlyAllowedStacksAreRecordedOrConverted() {
        // A chest is not allowed: the entry stays empty, Convert does nothing and the 3 chests
        // come back on close.
        putIn(new ItemStack(Items.CHEST, 3));
        Play.press("Convert");
        assertTrue(entry().items.isEmpty());
        assertEquals(0, entry().blocks);
        assertEquals(3, G.player.containerMenu.getSlot(0).getItem().getCount());
        G.client.player.closeContainer();
        assertEquals(3, count(Items.CHEST));
    }

    @Test
    void clickingACollectedItemTakesCopiesPaidInBlocks() {
        entry(Items.STONE).blocks = 25;
        NekoroMenus.open("collection", null);
        // Cell 0 is the stone; the default take of one copy costs 10 blocks, 25 - 10 = 15.
        Play.cell(0);
        assertEquals(1, count(Items.STONE));
        assertEquals(15, entry().blocks);
        assertEquals(15, ClientCollection.blocks());
    }

    @Test
    void takeIsCappedByBlocksFreeSpaceAndMaxTake() throws Exception {
        Play.config("collection.json", "{ \"take_amounts\": [2000000] }");
        entry(Items.STONE).blocks = 25;
        // Slots 1-35 are filled, so only inventory slot 0 has room for the taken stone.
        for (int i = 1; i < 36; i++) Play.give(i, new ItemStack(Items.CHEST, 64));
        NekoroMenus.open("collection", null);
        // With 25 blocks only 2 copies are affordable, 25 - 2 * 10 = 5, far below the configured
        // take.
        Play.cell(0);
        assertEquals(2, count(Items.STONE));
        assertEquals(5, entry().blocks);
        entry().blocks = 100_000_000L;
        // Now free space caps it: slot 0 holds 2 stones, so 62 more fill it to 64, costing 62 * 10
        // = 620 blocks.
        Play.cell(0);
        assertEquals(64, count(Items.STONE));
        assertEquals(100_000_000L - 620, entry().blocks);
    }

    @Test
    void favoriteAndHideMarksAreExclusiveAndKeptByTheServer() {
        entry(Items.STONE, Items.BRICKS);
        NekoroMenus.open("collection", null);
        // Bricks sort before stone, so cell 0 is the bricks for both the favourite click and the
        // hide click; hiding removes the favourite.
        Play.press("Favorite:");
        Play.cell(0);
        assertEquals(Set.of(BuiltInRegistries.ITEM.getKey(Items.BRICKS)), entry().favorites);
        Play.press("Hide:");
        Play.cell(0);
        assertEquals(Set.of(BuiltInRegistries.ITEM.getKey(Items.BRICKS)), entry().hidden);
        assertTrue(entry().favorites.isEmpty());
        assertTrue(ClientCollection.isHidden(Items.BRICKS) && !ClientCollection.isFavorite(Items.BRICKS));
    }

    @Test
    void uncollectedItemsCannotBeTakenOrMarked() {
        entry(Items.STONE).blocks = 100;
        NekoroMenus.open("collection", null);
        // The raw Take and Mark payloads bypass the screen, so the server itself must refuse an
        // item the player has not collected.
        G.client.getConnection().send(new Payloads.Take(Items.BRICKS, 1));
        G.client.getConnection().send(new Payloads.Mark(Items.BRICKS, true, true));
        assertEquals(0, count(Items.BRICKS));
        assertEquals(100, entry().blocks);
        assertTrue(entry().favorites.isEmpty());
    }

    @Test
    void onlyTheTablesMenuClosesWhenThePlayerWalksAway() throws Exception {
        Play.config("collection.json", "{ \"collector_table\": true, \"collector_catalog\": true }");
        useTable();
        // Moving 20 blocks and ticking the server player makes the table's stillValid fail and
        // close the menu; the catalogue's menu has no table to stay near, so it stays open.
        G.player.setPos(G.player.getX() + 20, G.player.getY(), G.player.getZ());
        G.player.tick();
        assertNull(G.client.screen);
        assertSame(G.player.inventoryMenu, G.player.containerMenu);
        useCatalog();
        G.player.tick();
        assertInstanceOf(CollectionScreen.class, G.client.screen);
        assertInstanceOf(CollectionMenu.class, G.player.containerMenu);
        // Moves the player back so later tests start at the same position.
        G.player.setPos(G.player.getX() - 20, G.player.getY(), G.player.getZ());
    }
}
