// Stand-in for Minecraft 1.21.1's TargetBlock: the target block, a signal source.
package net.minecraft.world.level.block;

public class TargetBlock extends Block {
    public TargetBlock(Properties properties) { super(properties); }
}
