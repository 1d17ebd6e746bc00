/*
 * Drives bag menus through the running client: each test writes bags.json, resets the ender
 * storage it uses, uses a bag stack, then clicks or presses through the client and checks server
 * storage, stack contents and the client menu. Menu slots 0-53 are the bag's window, 54-80 the
 * player's main inventory (54 is inventory slot 9), and 81-89 the hotbar, so 81 holds the bag
 * stack that Play.use puts in inventory slot 0.
 */
package dev.caldara.nekorocollectoredition;

import static org.junit.jupiter.api.Assertions.*;

import dev.caldara.nekorocollectoredition.bag.BagData;
import dev.caldara.nekorocollectoredition.bag.BagMenu;
import dev.caldara.nekorocollectoredition.bag.PickupMode;
import dev.caldara.nekorocollectoredition.client.BagScreen;

import host.Start;

import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import org.junit.jupiter.api.Test;

/** Jobs 15-17: opening a bag, shift-click into it, the pickup mode button. */
class BagTest extends Play {
    static ItemStack bag(int n) {
        // Bags are numbered from 1, so bag(3) is BAGS index 2, the one the config calls "bag003".
        return new ItemStack(NekoroCollectorEdition.BAGS.get(n - 1).get());
    }

    /** The items a bag stack holds itself. */
    static NonNullList<ItemStack> in(ItemStack bag) {
        // 256 entries, the largest bag these tests configure; a stack without a container
        // component reads as all empty.
        NonNullList<ItemStack> items = NonNullList.withSize(256, ItemStack.EMPTY);
        bag.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(items);
        return items;
    }

    /** The player's ender storage of a bag id, emptied and set to matching (it outlives test runs). */
    static BagData.Storage ender(String kind) {
        BagData.Storage storage = BagData.get(Play.game().server).of(Play.game().player.getUUID(), kind);
        storage.items.clearContent();
        storage.setPickup(PickupMode.MATCHING);
        return storage;
    }

    static BagMenu menu() {
        // Throws ClassCastException when the client's open menu is not a bag menu, so a test that
        // expects a bag screen fails at once.
        return (BagMenu) Play.game().client.player.containerMenu;
    }

    static void click(int slot, int button, ClickType type) {
        Start game = Play.game();
        // Goes through the client's game mode with the menu's id, so the server handles it as a
        // real player click.
        game.client.gameMode.handleInventoryMouseClick(menu().containerId, slot, button, type, game.client.player);
    }

    /** Presses the pickup mode button with the left (0) or right (1) mouse button. */
    static void press(int button) {
        // Assumes the pickup mode button is the screen's first child and clicks one pixel inside
        // its top-left corner; a client tick follows before the caller reads the mode.
        AbstractWidget w = (AbstractWidget) Play.game().client.screen.children().get(0);
        Play.game().client.screen.mouseClicked(w.getX() + 1, w.getY() + 1, button);
        Play.game().client.tick();
    }

    @Test
    void rightClickOpensTheBagWithItsConfiguredSize() throws Exception {
        Play.config("bags.json", "{\"bags\":{\"bag003\":{\"slots\":20}}}");
        // Index 19 is the last of the 20 configured slots, so the diamonds check that the final
        // slot is shown.
        ender("bag003").items.setItem(19, new ItemStack(Items.DIAMOND, 5));
        Play.use(bag(3));
        assertInstanceOf(BagScreen.class, Play.game().client.screen);
        assertInstanceOf(BagMenu.class, Play.game().player.containerMenu);
        // Only the first 54 slots belong to the bag's window; of those, exactly the configured 20
        // are active.
        assertEquals(20, menu().slots.subList(0, 54).stream().filter(Slot::isActive).count());
        assertEquals(5, menu().getSlot(19).getItem().getCount());
    }

    @Test
    void aBigBagScrollsPast54SlotsToItsLastRowAndNoFurther() throws Exception {
        Play.config("bags.json", "{\"bags\":{\"bag007\":{\"slots\":256}}}");
        BagData.Storage storage = ender("bag007");
        storage.items.setItem(9, new ItemStack(Items.STONE));
        storage.items.setItem(255, new ItemStack(Items.DIAMOND));
        Play.use(bag(7));
        // One notch down gives scroll 1 and shows storage index 9 in slot 0, so a scroll step is
        // one row of 9.
        Play.game().client.screen.mouseScrolled(200, 100, 0, -1);
        assertEquals(1, menu().scroll());
        assertEquals(Items.STONE, menu().getSlot(0).getItem().getItem());
        // Asking for row 99 clamps to 23: 256 slots need 29 rows, 6 rows of 54 are visible, 29 - 6
        // = 23; index 255 is row 28 column 3, shown as slot (28 - 23) * 9 + 3 = 48, and slot 49
        // lies past the end.
        Play.game().client.gameMode.handleInventoryButtonClick(menu().containerId, BagMenu.BUTTON_SCROLL + 99);
        assertEquals(23, menu().scroll());
        assertEquals(Items.DIAMOND, menu().getSlot(48).getItem().getItem());
        assertFalse(menu().getSlot(49).isActive());
    }

    @Test
    void anEnderBagSharesItsItemsBetweenStacksAPlainBagKeepsItsOwn() throws Exception {
        // Resets bag004's ender storage before the loop so its first check sees only the 3 stones
        // put in here.
        ender("bag004");
        Play.config("bags.json", "{\"bags\":{\"bag004\":{},\"bag005\":{\"ender_storage\":false}}}");
        // Bag 4 uses ender storage by default and bag 5 turns it off; each puts 3 stones into a
        // first stack, then opens a fresh stack of the same bag: the ender bag shows them, the
        // plain bag shows none while the first stack holds them itself.
        for (int n = 4; n <= 5; n++) {
            ItemStack first = bag(n);
            Play.give(9, new ItemStack(Items.STONE, 3));
            Play.use(first);
            click(54, 0, ClickType.QUICK_MOVE);
            Play.game().client.player.closeContainer();
            Play.use(bag(n));
            assertEquals(n == 4 ? 3 : 0, menu().getSlot(0).getItem().getCount());
            assertEquals(n == 4 ? 0 : 3, in(first).get(0).getCount());
            Play.game().client.player.closeContainer();
        }
    }

    @Test
    void theBagsOwnSlotCanNeitherBeTakenNorSwappedAway() throws Exception {
        Play.config("bags.json", "{\"bags\":{\"bag006\":{\"ender_storage\":false}}}");
        ItemStack bag = bag(6);
        Play.use(bag);
        // Slot 81 is the open bag's own stack; a pickup on it and a hotbar-0 swap on slot 54 must
        // both leave it where it is.
        click(81, 0, ClickType.PICKUP);
        click(54, 0, ClickType.SWAP);
        Start game = Play.game();
        // assertSame checks the very stack object stays in inventory slot 0, not just an equal
        // one.
        assertSame(bag, game.player.getInventory().getItem(0));
        assertTrue(game.player.containerMenu.getCarried().isEmpty());
        assertTrue(game.player.getInventory().getItem(9).isEmpty());
        assertInstanceOf(BagMenu.class, game.player.containerMenu);
        assertTrue(menu().getCarried().isEmpty() && menu().getSlot(81).getItem().is(bag.getItem()));
    }

    @Test
    void shiftClickFillsTheWholeBagMatchingStacksFirst() throws Exception {
        Play.config("bags.json", "{\"bags\":{\"bag008\":{\"slots\":256}}}");
        BagData.Storage storage = ender("bag008");
        // A partial stack far past the 54 visible slots, so the shift-click must search the whole
        // storage.
        storage.items.setItem(200, new ItemStack(Items.STONE, 60));
        Play.give(9, new ItemStack(Items.STONE, 64));
        Play.use(bag(8));
        click(54, 0, ClickType.QUICK_MOVE);
        // 4 stones top up index 200 to 64 and the other 60 go to the first free slot, index 0,
        // leaving inventory slot 9 empty.
        assertEquals(64, storage.items.getItem(200).getCount());
        assertEquals(60, storage.items.getItem(0).getCount());
        assertTrue(Play.game().player.getInventory().getItem(9).isEmpty());
    }

    @Test
    void shiftClickKeepsToTheBagsFilterAndNeverTakesABag() throws Exception {
        Play.config("bags.json", "{\"bags\":{\"bag009\":{\"ender_storage\":false,\"items\":[\"#nekorotest:gems\",\"nekorocollectoredition:*\"]}}}");
        Play.give(9, new ItemStack(Items.DIAMOND, 2));
        Play.give(10, new ItemStack(Items.STONE, 2));
        Play.give(11, bag(1));
        ItemStack bag = bag(9);
        Play.use(bag);
        // Slots 54-56 are inventory slots 9-11: diamonds, stone and another bag; only the diamonds
        // go in, and bag(1) stays in slot 11 under this item list.
        for (int slot = 54; slot < 57; slot++) click(slot, 0, ClickType.QUICK_MOVE);
        assertEquals(List.of(Items.DIAMOND), in(bag).stream().filter(s -> !s.isEmpty()).map(ItemStack::getItem).toList());
        assertEquals(Items.STONE, Play.game().player.getInventory().getItem(10).getItem());
        assertEquals(bag(1).getItem(), Play.game().player.getInventory().getItem(11).getItem());
    }

    @Test
    void thePickupButtonCyclesBothWaysAndTheModeIsKept() throws Exception {
        Play.config("bags.json", "{\"bags\":{\"bag010\":{\"ender_storage\":false,\"pickup\":\"matching\"}}}");
        ItemStack bag = bag(10);
        Play.use(bag);
        // From matching, a left press goes to off and another to all; a right press steps back
        // from all to off, and reopening the same stack still shows off.
        press(0);
        assertEquals(PickupMode.OFF, menu().pickupMode());
        press(0);
        assertEquals(PickupMode.ALL, menu().pickupMode());
        press(1);
        assertEquals(PickupMode.OFF, menu().pickupMode());
        Play.game().client.player.closeContainer();
        Play.use(bag);
        assertEquals(PickupMode.OFF, menu().pickupMode());
    }
}
