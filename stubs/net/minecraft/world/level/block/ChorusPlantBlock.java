// Stand-in for Minecraft 1.21.1's ChorusPlantBlock: the chorus plant.
package net.minecraft.world.level.block;

public class ChorusPlantBlock extends Block {
    public ChorusPlantBlock(Properties properties) { super(properties); }
}
