/*
 * Checks that a player's collection data and bag contents are written out and read back across a
 * server restart. It also checks that the stored data file tolerates malformed entries. A third
 * case reopens a bag with more slots and expects items stored beyond its earlier size to still
 * show. entry() looks up the current server's CollectionData for the player each time it is
 * called, so calls after a restart read the reloaded data.
 */
package dev.caldara.nekorocollectoredition;

import static dev.caldara.nekorocollectoredition.BagTest.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.caldara.nekorocollectoredition.bag.PickupMode;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import org.junit.jupiter.api.Test;

/** Job 14: collections and bag contents survive a server restart. */
class PersistenceTest extends Play {
    /**
     * Ids compared against the stored item, favorite and hidden sets.
     */
    static final ResourceLocation STONE = ResourceLocation.parse("minecraft:stone"), BRICKS = ResourceLocation.parse("minecraft:bricks");


    static CollectionData.Entry entry() {
        return CollectionData.get(Play.game().server).of(Play.game().player.getUUID());
    }

    @Test
    void aCollectionAndAnEnderBagAreThereAgainAfterARestart() throws Exception {
        // 42 stone and one brick are converted, so blocks reads 43 after the restart, and items
        // keeps insertion order: stone, then bricks.
        CollectionService.convert(Play.game().player, new ItemStack(Items.STONE, 42));
        CollectionService.convert(Play.game().player, new ItemStack(Items.BRICKS));
        entry().favorites.add(STONE);
        entry().hidden.add(BRICKS);
        ender("bag016");
        Play.give(9, new ItemStack(Items.DIAMOND, 7));
        Play.use(bag(16));
        // The quick-move click on menu slot 54 moves the seven diamonds given to inventory slot 9
        // into bag slot 0.
        click(54, 0, ClickType.QUICK_MOVE);
        // BagTest.press(0) runs before the restart, and the pickup mode read back afterwards is
        // OFF, so that state must be stored too.
        BagTest.press(0);
        Play.game().restart();
        assertEquals(List.of(STONE, BRICKS), List.copyOf(entry().items));
        assertEquals(Set.of(STONE), entry().favorites);
        assertEquals(Set.of(BRICKS), entry().hidden);
        assertEquals(43, entry().blocks);
        Play.use(bag(16));
        assertEquals(7, menu().getSlot(0).getItem().getCount());
        assertEquals(PickupMode.OFF, menu().pickupMode());
    }

    @Test
    void unreadableStoredEntriesAreDroppedAndANegativeBlockCountReadsAsZero() throws Exception {
        UUID id = Play.game().player.getUUID();
        // The server is stopped first so the hand-written file is what gets read on the next
        // access.
        Play.game().stop();
        CompoundTag player = new CompoundTag();
        player.putUUID("uuid", id);
        player.putLong("blocks", -5);
        ListTag items = new ListTag();
        items.add(StringTag.valueOf("minecraft:stone"));
        // This string does not parse as a resource location, so only minecraft:stone survives the
        // load.
        items.add(StringTag.valueOf("Not An Id!"));
        player.put("items", items);
        ListTag players = new ListTag();
        // An empty compound with no uuid comes before the real player; it must be dropped without
        // stopping the rest from loading.
        players.add(new CompoundTag());
        players.add(player);
        CompoundTag data = new CompoundTag(), file = new CompoundTag();
        data.put("players", players);
        file.put("data", data);
        // The file has the saved-data layout: a root compound with a data tag, holding the players
        // list.
        NbtIo.write(file, Path.of("run/world/data/nekorocollectoredition.dat"));
        assertEquals(Set.of(STONE), entry().items);
        assertEquals(0, entry().blocks);
    }

    @Test
    void aBagKeepsItsItemsPastASmallerSize() throws Exception {
        // The bag is configured with 9 slots while its stack already holds a diamond at index 40,
        // beyond that size.
        Play.config("bags.json", "{\"bags\":{\"bag017\":{\"ender_storage\":false,\"slots\":9}}}");
        NonNullList<ItemStack> held = NonNullList.withSize(41, ItemStack.EMPTY);
        held.set(40, new ItemStack(Items.DIAMOND));
        ItemStack bag = bag(17);
        bag.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(held));
        Play.give(9, new ItemStack(Items.STONE));
        Play.use(bag);
        // The stone from inventory slot 9 goes into bag slot 0; storing the contents back must not
        // lose the diamond at index 40.
        click(54, 0, ClickType.QUICK_MOVE);
        Play.game().restart();
        Play.config("bags.json", "{\"bags\":{\"bag017\":{\"ender_storage\":false,\"slots\":54}}}");
        // Play.use put the bag in hotbar slot 0, where it still is after the restart; opened with
        // 54 slots, it shows both items.
        Play.use(Play.game().player.getInventory().getItem(0));
        assertEquals(Items.STONE, menu().getSlot(0).getItem().getItem());
        assertEquals(Items.DIAMOND, menu().getSlot(40).getItem().getItem());
    }
}
