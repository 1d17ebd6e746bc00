// Stand-in for Minecraft 1.21.1's CartographyTableBlock: the cartography table.
package net.minecraft.world.level.block;

public class CartographyTableBlock extends Block {
    public CartographyTableBlock(Properties properties) { super(properties); }
}
