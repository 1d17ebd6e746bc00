/*
 * Checks that items a player picks up are routed into bags in the inventory by each bag's pickup
 * mode and item filter. Whatever a bag does not take is left to the normal pickup. Bags are
 * configured through plain(), which turns off ender storage, so their contents live in the stack's
 * CONTAINER component that in() reads. Items arrive through touch(), which calls
 * ItemEntity.playerTouch as if the player walked into a dropped stack.
 */
package dev.caldara.nekorocollectoredition;

import static dev.caldara.nekorocollectoredition.BagTest.bag;
import static dev.caldara.nekorocollectoredition.BagTest.in;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import org.junit.jupiter.api.Test;

/** Job 18: items picked up go into the bags in the inventory, per their pickup mode. */
class PickupTest extends Play {
    /** A stack dropped on the player, who walks into it. */
    static ItemEntity touch(Item item, int count) {
        // The entity is never added to the level; playerTouch alone drives the pickup, and
        // isRemoved then tells whether the whole stack was taken.
        var game = Play.game();
        ItemEntity entity = new ItemEntity(game.server.overworld(), 0, 64, 0, new ItemStack(item, count));
        entity.playerTouch(game.player);
        return entity;
    }

    /** A plain bag (its items in the stack) holding one stack. */
    static ItemStack holding(int n, Item item, int count) {
        ItemStack bag = bag(n);
        bag.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(item, count))));
        return bag;
    }

    /** How many of an item the player's inventory holds outside bags. */
    static int loose(Item item) {
        Inventory inventory = Play.game().player.getInventory();
        // Only the main item list is summed, so armor and offhand slots are ignored, and items
        // inside bags are never counted.
        return inventory.items.stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    static String plain(String bags) {
        // Inserts ender_storage false after every opening brace, which is each bag's object:
        // "bag011":{"pickup":"all"} becomes
        // {"bags":{"bag011":{"ender_storage":false,"pickup":"all"}}}.
        return "{\"bags\":{" + bags.replace("{", "{\"ender_storage\":false,") + "}}";
    }

    @Test
    void pickedUpItemsGoIntoABagInTheInventory() throws Exception {
        Play.config("bags.json", plain("\"bag011\":{\"pickup\":\"all\"}"));
        ItemStack bag = bag(11);
        // The bag sits in slot 20, outside the hotbar, so any main-inventory slot counts for
        // pickup.
        Play.give(20, bag);
        ItemEntity entity = touch(Items.STONE, 10);
        assertEquals(10, in(bag).get(0).getCount());
        // All ten stone went into the bag, so the entity is removed and no loose stone reaches the
        // inventory.
        assertTrue(entity.isRemoved());
        assertEquals(0, loose(Items.STONE));

        // An item that may not be picked up yet stays where it lies.
        ItemEntity waiting = new ItemEntity(Play.game().server.overworld(), 0, 64, 0, new ItemStack(Items.STONE, 5));
        // A pickup delay makes playerTouch ignore the item, and the bag route honours it as well,
        // so neither the bag nor the entity changes.
        waiting.setPickUpDelay(10);
        waiting.playerTouch(Play.game().player);
        assertEquals(10, in(bag).get(0).getCount());
        assertEquals(5, waiting.getItem().getCount());
    }

    @Test
    void matchingTakesOnlyWhatTheBagHoldsAndOffTakesNothing() throws Exception {
        Play.config("bags.json", plain("\"bag012\":{\"pickup\":\"off\"},\"bag013\":{\"pickup\":\"matching\"}"));
        // Both bags start with one stone; off keeps its 1, matching takes all 5 to reach 6, and
        // the diamonds, held by neither bag, end up loose.
        ItemStack off = holding(12, Items.STONE, 1), matching = holding(13, Items.STONE, 1);
        Play.give(0, off);
        Play.give(1, matching);
        touch(Items.STONE, 5);
        touch(Items.DIAMOND, 2);
        assertEquals(1, in(off).get(0).getCount());
        assertEquals(6, in(matching).get(0).getCount());
        assertEquals(2, loose(Items.DIAMOND));
    }

    @Test
    void autoPickupOffOrARefusingFilterLeaveItToTheNormalPickup() throws Exception {
        // The first config splices auto_pickup false onto the top level of plain's output, minus
        // its opening brace. The second keeps pickup all but filters to diamonds only, so in both
        // cases stone is picked up normally.
        for (String config : List.of("{\"auto_pickup\":false," + plain("\"bag014\":{\"pickup\":\"all\"}").substring(1),
                plain("\"bag014\":{\"pickup\":\"all\",\"items\":[\"minecraft:diamond\"]}"))) {
            Play.config("bags.json", config);
            ItemStack bag = bag(14);
            Play.give(0, bag);
            assertTrue(touch(Items.STONE, 3).isRemoved());
            assertTrue(in(bag).get(0).isEmpty());
            assertEquals(3, loose(Items.STONE));
            // Resetting between the two configs clears the inventory, so each round starts with an
            // empty bag and no loose stone.
            Play.reset();
        }
    }

    @Test
    void aFullBagTakesWhatFitsAndTheRestIsPickedUpNormally() throws Exception {
        // A one-slot bag holding 60 stone takes 4 of the 10 to reach 64; the other 6 go loose, and
        // the entity is still removed.
        Play.config("bags.json", plain("\"bag015\":{\"pickup\":\"all\",\"slots\":1}"));
        ItemStack bag = holding(15, Items.STONE, 60);
        Play.give(0, bag);
        assertTrue(touch(Items.STONE, 10).isRemoved());
        assertEquals(64, in(bag).get(0).getCount());
        assertEquals(6, loose(Items.STONE));
    }
}
