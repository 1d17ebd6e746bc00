// Stand-in for Minecraft 1.21.1's CraftingTableBlock: the crafting table.
package net.minecraft.world.level.block;

public class CraftingTableBlock extends Block {
    public CraftingTableBlock(Properties properties) { super(properties); }
}
