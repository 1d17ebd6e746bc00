// Stand-in for Minecraft 1.21.1's BuddingAmethystBlock: budding amethyst.
package net.minecraft.world.level.block;

public class BuddingAmethystBlock extends Block {
    public BuddingAmethystBlock(Properties properties) { super(properties); }
}
