// Stand-in for Minecraft 1.21.1's TargetBlock: the target block, a signal source.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class TargetBlock extends Block {
    public TargetBlock(Properties properties) { super(properties); }
    @Override protected boolean isSignalSource(BlockState state) { return true; }
}
