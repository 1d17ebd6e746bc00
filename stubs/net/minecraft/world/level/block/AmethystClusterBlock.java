// Stand-in for Minecraft 1.21.1's AmethystClusterBlock: an amethyst bud or cluster.
package net.minecraft.world.level.block;

public class AmethystClusterBlock extends Block {
    public AmethystClusterBlock(float height, float aabbOffset, Properties properties) { super(properties); }
}
