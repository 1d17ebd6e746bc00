// Stand-in for Minecraft 1.21.1's TrapDoorBlock: a trapdoor.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockSetType;

public class TrapDoorBlock extends Block {
    public TrapDoorBlock(BlockSetType type, Properties properties) { super(properties); }
}
