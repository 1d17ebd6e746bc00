// Stand-in for Minecraft 1.21.1's BushBlock: the base of plants that stand on a block.
package net.minecraft.world.level.block;

public abstract class BushBlock extends Block {
    protected BushBlock(Properties properties) { super(properties); }
}
