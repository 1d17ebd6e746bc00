// Stand-in for Minecraft 1.21.1's ObserverBlock: the observer, a signal source.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class ObserverBlock extends Block {
    public ObserverBlock(Properties properties) { super(properties); }
    @Override protected boolean isSignalSource(BlockState state) { return true; }
}
