// Stand-in for Minecraft 1.21.1's RedstoneLampBlock: the redstone lamp.
package net.minecraft.world.level.block;

public class RedstoneLampBlock extends Block {
    public RedstoneLampBlock(Properties properties) { super(properties); }
}
