// Stand-in for Minecraft 1.21.1's CarvedPumpkinBlock: a carved pumpkin.
package net.minecraft.world.level.block;

public class CarvedPumpkinBlock extends Block {
    public CarvedPumpkinBlock(Properties properties) { super(properties); }
}
