// Stand-in for Minecraft 1.21.1's LiquidBlock: a fluid in the world.
package net.minecraft.world.level.block;

public class LiquidBlock extends Block {
    public LiquidBlock(Properties properties) { super(properties); }
}
