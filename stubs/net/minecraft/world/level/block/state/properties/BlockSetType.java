// Stand-in for Minecraft 1.21.1's BlockSetType: the material set of doors, trapdoors, buttons and plates.
package net.minecraft.world.level.block.state.properties;

public record BlockSetType(String name) {}
