// Stand-in for Minecraft 1.21.1's EnderChestBlock: the ender chest, a block with a block entity.
package net.minecraft.world.level.block;

public class EnderChestBlock extends Block implements EntityBlock {
    public EnderChestBlock(Properties properties) { super(properties); }
}
