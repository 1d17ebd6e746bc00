// Stand-in for Minecraft 1.21.1's Blocks: the vanilla blocks the stand-in has, each with its real block class.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/**
 * Every block gets bare default properties here, while the game gives each block its own strength,
 * sound, map colour and other settings.
 */
public final class Blocks {
    public static final Block AIR = register("air", new AirBlock(Properties.of()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block STONE_BRICKS = register("stone_bricks", new Block(Properties.of()));
    public static final Block BRICKS = register("bricks", new Block(Properties.of()));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of()));
    public static final Block BOOKSHELF = register("bookshelf", new Block(Properties.of()));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of()));
    public static final Block ENDER_CHEST = register("ender_chest", new EnderChestBlock(Properties.of()));
    public static final Block SHULKER_BOX = register("shulker_box", new ShulkerBoxBlock(null, Properties.of()));
    public static final Block STONE_BRICK_STAIRS = register("stone_brick_stairs", new StairBlock(STONE_BRICKS.defaultBlockState(), Properties.of()));
    public static final Block STONE_SLAB = register("stone_slab", new SlabBlock(Properties.of()));
    public static final Block OAK_FENCE = register("oak_fence", new FenceBlock(Properties.of()));
    public static final Block GLASS_PANE = register("glass_pane", new IronBarsBlock(Properties.of()));
    public static final Block LANTERN = register("lantern", new LanternBlock(Properties.of()));
    public static final Block CRAFTING_TABLE = register("crafting_table", new CraftingTableBlock(Properties.of()));
    public static final Block TNT = register("tnt", new TntBlock(Properties.of()));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of()));
    public static final Block BEACON = register("beacon", new BeaconBlock(Properties.of()));
    public static final Block BARRIER = register("barrier", new BarrierBlock(Properties.of()));
    public static final Block WHEAT = register("wheat", new CropBlock(Properties.of()));

    private Blocks() {}

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
