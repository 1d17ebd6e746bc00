// Stand-in for Minecraft 1.21.1's IronBarsBlock: iron bars and glass panes.
package net.minecraft.world.level.block;

public class IronBarsBlock extends Block {
    public IronBarsBlock(Properties properties) { super(properties); }
}
