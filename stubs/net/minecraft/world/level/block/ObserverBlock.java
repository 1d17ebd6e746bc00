// Stand-in for Minecraft 1.21.1's ObserverBlock: the observer, a signal source.
package net.minecraft.world.level.block;

public class ObserverBlock extends Block {
    public ObserverBlock(Properties properties) { super(properties); }
}
