// Stand-in for Minecraft 1.21.1's DoorBlock: a door.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockSetType;

public class DoorBlock extends Block {
    public DoorBlock(BlockSetType type, Properties properties) { super(properties); }
}
