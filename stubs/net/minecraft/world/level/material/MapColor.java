// Stand-in for Minecraft 1.21.1's MapColor: the map color of a block.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor WOOD = new MapColor();

    private MapColor() {}
}
