// Stand-in for Minecraft 1.21.1's Items: the vanilla items the stand-in has (every block above gets its block item).
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    /**
     * Air is a plain Item here, whereas the game makes it an AirItem tied to the air block.
     */
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item STONE = block(Blocks.STONE, new Item.Properties());
    public static final Item STONE_BRICKS = block(Blocks.STONE_BRICKS, new Item.Properties());
    public static final Item BRICKS = block(Blocks.BRICKS, new Item.Properties());
    public static final Item OAK_PLANKS = block(Blocks.OAK_PLANKS, new Item.Properties());
    public static final Item BOOKSHELF = block(Blocks.BOOKSHELF, new Item.Properties());
    public static final Item CHEST = block(Blocks.CHEST, new Item.Properties());
    public static final Item ENDER_CHEST = block(Blocks.ENDER_CHEST, new Item.Properties());
    /**
     * Only the shulker box sets a property here, while the game gives many items more, such as
     * rarity on the beacon, barrier and nether star.
     */
    public static final Item SHULKER_BOX = block(Blocks.SHULKER_BOX, new Item.Properties().stacksTo(1));
    public static final Item STONE_BRICK_STAIRS = block(Blocks.STONE_BRICK_STAIRS, new Item.Properties());
    public static final Item STONE_SLAB = block(Blocks.STONE_SLAB, new Item.Properties());
    public static final Item OAK_FENCE = block(Blocks.OAK_FENCE, new Item.Properties());
    public static final Item GLASS_PANE = block(Blocks.GLASS_PANE, new Item.Properties());
    public static final Item LANTERN = block(Blocks.LANTERN, new Item.Properties());
    public static final Item CRAFTING_TABLE = block(Blocks.CRAFTING_TABLE, new Item.Properties());
    public static final Item TNT = block(Blocks.TNT, new Item.Properties());
    public static final Item BEDROCK = block(Blocks.BEDROCK, new Item.Properties());
    public static final Item BEACON = block(Blocks.BEACON, new Item.Properties());
    public static final Item BARRIER = block(Blocks.BARRIER, new Item.Properties());
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new ItemNameBlockItem(Blocks.WHEAT, new Item.Properties()));
    public static final Item WHEAT = item("wheat");
    public static final Item NETHER_STAR = register("nether_star", new Item(new Item.Properties()));
    public static final Item LEATHER = item("leather");
    public static final Item INK_SAC = item("ink_sac");
    public static final Item STRING = item("string");
    public static final Item REDSTONE = item("redstone");
    public static final Item COPPER_INGOT = item("copper_ingot");
    public static final Item GOLD_INGOT = item("gold_ingot");
    public static final Item EMERALD = item("emerald");
    public static final Item DIAMOND = item("diamond");
    public static final Item LAPIS_LAZULI = item("lapis_lazuli");
    public static final Item AMETHYST_SHARD = item("amethyst_shard");
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item NETHERITE_INGOT = item("netherite_ingot");

    private Items() {}

    private static Item block(Block block, Item.Properties properties) {
        return Registry.register(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block, properties));
    }

    private static Item item(String name) { return register(name, new Item(new Item.Properties())); }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
