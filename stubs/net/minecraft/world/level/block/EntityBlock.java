// Stand-in for Minecraft 1.21.1's EntityBlock: marks a block that has a block entity.
package net.minecraft.world.level.block;

public interface EntityBlock {}
