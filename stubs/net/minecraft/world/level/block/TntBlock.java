// Stand-in for Minecraft 1.21.1's TntBlock: TNT.
package net.minecraft.world.level.block;

public class TntBlock extends Block {
    public TntBlock(Properties properties) { super(properties); }
}
