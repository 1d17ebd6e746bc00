// Stand-in for Minecraft 1.21.1's BeaconBlock: the beacon, a block with a block entity.
package net.minecraft.world.level.block;

public class BeaconBlock extends Block implements EntityBlock {
    public BeaconBlock(Properties properties) { super(properties); }
}
