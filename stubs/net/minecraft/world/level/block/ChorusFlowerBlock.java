// Stand-in for Minecraft 1.21.1's ChorusFlowerBlock: the chorus flower, which grows with an age.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class ChorusFlowerBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 5);

    public ChorusFlowerBlock(Block plant, Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(AGE, 0));
    }
}
