// Stand-in for Minecraft 1.21.1's Shapes: the full, empty and box shapes (a full box is the full shape itself).
package net.minecraft.world.phys.shapes;

public final class Shapes {
    private static final VoxelShape BLOCK = new VoxelShape();

    private Shapes() {}
    public static VoxelShape block() { return BLOCK; }

    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        if (minX <= 0 && minY <= 0 && minZ <= 0 && maxX >= 1 && maxY >= 1 && maxZ >= 1) return BLOCK;
        return new VoxelShape();
    }
}
