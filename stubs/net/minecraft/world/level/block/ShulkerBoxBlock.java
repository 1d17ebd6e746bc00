// Stand-in for Minecraft 1.21.1's ShulkerBoxBlock: a shulker box, a block with a block entity.
package net.minecraft.world.level.block;

import net.minecraft.world.item.DyeColor;

public class ShulkerBoxBlock extends Block implements EntityBlock {
    public ShulkerBoxBlock(DyeColor color, Properties properties) { super(properties); }
}
