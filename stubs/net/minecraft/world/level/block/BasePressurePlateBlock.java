// Stand-in for Minecraft 1.21.1's BasePressurePlateBlock: the base of pressure plates, a signal source.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockSetType;

public abstract class BasePressurePlateBlock extends Block {
    protected BasePressurePlateBlock(Properties properties, BlockSetType type) { super(properties); }
}
