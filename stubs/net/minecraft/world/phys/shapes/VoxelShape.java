// Stand-in for Minecraft 1.21.1's VoxelShape: a block shape, here a single box in block units.
package net.minecraft.world.phys.shapes;

public final class VoxelShape {
    VoxelShape() {}
}
