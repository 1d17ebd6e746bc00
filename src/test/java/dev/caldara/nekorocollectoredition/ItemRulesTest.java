/*
 * Checks which items the collection accepts through ItemRules. The cases cover the default kinds,
 * edits to allowed.json and blocked.json, and the shape test that lets an unknown block count as a
 * full block. They also cover the ItemFilter entry syntax, and whether the client's copy of the
 * rules matches the server's once the collection menu opens. Apart from the client case, each
 * check calls ItemRules.server or ItemFilter directly rather than going through a menu.
 */
package dev.caldara.nekorocollectoredition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.caldara.nekorolibrary.client.NekoroMenus;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** Job 13: which items the collection takes, on the server and the client. */
class ItemRulesTest extends Play {

    /**
     * Shorthand for the server-side rules, which Play.config changes by rewriting a file and
     * reloading.
     */
    private static boolean allows(Item item) {
        return ItemRules.server.allows(item);
    }

    @Test
    void theDefaultKindsTakePlainBuildingBlocks() {
        for (Item item : List.of(Items.STONE, Items.OAK_PLANKS, Items.STONE_SLAB, Items.STONE_BRICK_STAIRS, Items.OAK_FENCE, Items.GLASS_PANE)) {
            assertTrue(allows(item), item.toString());
        }
        // Each of these is refused under the default kinds, alongside the building blocks accepted
        // above.
        for (Item item : List.of(Items.CHEST, Items.CRAFTING_TABLE, Items.TNT, Items.LANTERN, Items.WHEAT_SEEDS, Items.DIAMOND,
                Items.BEDROCK, Items.SHULKER_BOX)) {
            assertFalse(allows(item), item.toString());
        }
    }

    @Test
    void kindsModsFurnitureAllowedAndBlockedEntries() throws Exception {
        // kinds_mods narrows the kinds to items matching minecraft:stone*, furniture adds the
        // chest, and allowed adds diamond and bedrock. Bedrock is still refused until a
        // blocked.json is written.
        Play.config("allowed.json", "{ \"kinds\": { \"slabs\": false }, \"kinds_mods\": [ \"minecraft:stone*\" ],"
                + " \"furniture\": [ \"minecraft:chest\" ], \"allowed\": [ \"minecraft:diamond\", \"minecraft:bedrock\" ] }");
        assertTrue(allows(Items.STONE_BRICK_STAIRS));
        assertFalse(allows(Items.STONE_SLAB));
        // Bricks fall outside the stone* pattern, so kinds_mods keeps them out although plain
        // building blocks are taken by default.
        assertFalse(allows(Items.BRICKS));
        assertTrue(allows(Items.CHEST));
        assertTrue(allows(Items.DIAMOND));
        assertFalse(allows(Items.BEDROCK));
        // A chest holding items is refused by canAdd even though the chest item itself is allowed;
        // the empty chest passes.
        ItemStack filled = new ItemStack(Items.CHEST);
        filled.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(Items.DIAMOND))));
        assertFalse(ItemRules.server.canAdd(filled));
        assertTrue(ItemRules.server.canAdd(new ItemStack(Items.CHEST)));

        // Blocked entries accept tags: the planks tag removes oak planks. Once this file exists,
        // bedrock is allowed, so its earlier refusal came from the default blocked list.
        Play.config("blocked.json", "{ \"blocked\": [ \"#minecraft:planks\" ] }");
        assertFalse(allows(Items.OAK_PLANKS));
        assertTrue(allows(Items.BEDROCK));
    }

    /** A full cube of another mod; {@code signal} makes it a signal source, {@code age} gives it an age. */
    static Item modBlock(String name, boolean signal, boolean age) {
        // The anonymous subclass lets one test block report itself as a signal source or carry the
        // crop age property, without a separate block class for each case.
        Block block = new Block(BlockBehaviour.Properties.of()) {
            {
                if (age) registerDefaultState(defaultBlockState().setValue(CropBlock.AGE, 0));
            }

            @Override
            protected boolean isSignalSource(BlockState state) {
                return signal;
            }
        };
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("somemod", name);
        // Block and item share one id in the somemod namespace, so a later lookup of that id in
        // the item registry finds this item.
        Registry.register(BuiltInRegistries.BLOCK, id, block);
        return Registry.register(BuiltInRegistries.ITEM, id, new BlockItem(block, new Item.Properties()));
    }

    @Test
    void onlyPlainCubesCountAsFullBlocks() {
        // kindOf gives full_blocks only to the plain cube; a signal source or a block with an age
        // gets no kind at all (null).
        assertEquals("full_blocks", ItemRules.kindOf(modBlock("marble", false, false)));
        assertEquals(null, ItemRules.kindOf(modBlock("sensor", true, false)));
        assertEquals(null, ItemRules.kindOf(modBlock("mushroom_cap", false, true)));
        assertTrue(allows(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("somemod", "marble"))));
    }

    @Test
    void entriesMatchItemsTagsAndPatterns() {
        // Entry forms: no entries gives an empty filter; #namespace:path is a tag; * is a wildcard
        // in either half; a bare namespace matches every item of that mod; a full id matches one
        // item.
        assertTrue(ItemFilter.of(List.of()).isEmpty());
        assertTrue(ItemFilter.of(List.of("#minecraft:planks")).matches(Items.OAK_PLANKS));
        assertFalse(ItemFilter.of(List.of("#minecraft:planks")).matches(Items.STONE));
        assertTrue(ItemFilter.of(List.of("*:*_planks")).matches(Items.OAK_PLANKS));
        assertTrue(ItemFilter.of(List.of("minecraft:*shulker_box")).matches(Items.SHULKER_BOX));
        assertTrue(ItemFilter.of(List.of("minecraft")).matches(Items.STONE));
        // Neither entry matches stone: mcw*:* needs a namespace starting with mcw, and
        // minecraft:stone_* needs an underscore after stone.
        assertFalse(ItemFilter.of(List.of("mcw*:*", "minecraft:stone_*")).matches(Items.STONE));
        assertTrue(ItemFilter.of(List.of("minecraft:oak_planks")).matches(Items.OAK_PLANKS));
    }

    @Test
    void theClientGetsTheServersRulesWhenTheCollectionOpens() throws Exception {
        // Diamond is refused by default, so allowing it shows whether the client got these rules
        // or still has the defaults.
        Play.config("allowed.json", "{ \"allowed\": [ \"minecraft:diamond\" ] }");
        // Opening the collection is what carries the server's rules to the client, so the
        // comparison follows only after this returns true.
        assertTrue(NekoroMenus.open("collection", null));
        for (Item item : List.of(Items.DIAMOND, Items.STONE, Items.CHEST, Items.BEDROCK)) {
            assertEquals(allows(item), ItemRules.client.allows(item), item.toString());
        }
        assertTrue(ItemRules.client.allows(Items.DIAMOND));
    }
}
