// Stand-in for Minecraft 1.21.1's CoralBlock: a coral block.
package net.minecraft.world.level.block;

public class CoralBlock extends Block {
    public CoralBlock(Block deadBlock, Properties properties) { super(properties); }
}
