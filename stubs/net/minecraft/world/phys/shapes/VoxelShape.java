// Stand-in for Minecraft 1.21.1's VoxelShape: a block shape, here a single box in block units.
package net.minecraft.world.phys.shapes;

public final class VoxelShape {
    private final double minX, minY, minZ, maxX, maxY, maxZ;

    VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public boolean isEmpty() { return minX >= maxX || minY >= maxY || minZ >= maxZ; }
}
