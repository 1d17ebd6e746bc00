// Stand-in for Minecraft 1.21.1's BarrierBlock: the invisible barrier.
package net.minecraft.world.level.block;

public class BarrierBlock extends Block {
    public BarrierBlock(Properties properties) { super(properties); }
}
