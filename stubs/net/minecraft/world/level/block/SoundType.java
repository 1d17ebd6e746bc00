// Stand-in for Minecraft 1.21.1's SoundType: the sound set of a block.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType WOOD = new SoundType();

    private SoundType() {}
}
