// Stand-in for Minecraft 1.21.1's ChorusFlowerBlock: the chorus flower, which grows with an age.
package net.minecraft.world.level.block;

public class ChorusFlowerBlock extends Block {
    public ChorusFlowerBlock(Block plant, Properties properties) { super(properties); }
}
