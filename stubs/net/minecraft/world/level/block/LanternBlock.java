// Stand-in for Minecraft 1.21.1's LanternBlock: a lantern, smaller than a block.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LanternBlock extends Block {
    private static final VoxelShape SHAPE = Block.box(5, 0, 5, 11, 9, 11);

    public LanternBlock(Properties properties) { super(properties); }

    /**
     * One shape for every state, while Minecraft's lantern shape differs when hanging.
     */
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }
}
