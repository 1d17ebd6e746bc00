// Stand-in for Minecraft 1.21.1's IntegerProperty: a block state property over a range of ints (such as "age").
package net.minecraft.world.level.block.state.properties;

public final class IntegerProperty extends Property<Integer> {
    private IntegerProperty(String name, int min, int max) { super(name); }
    public static IntegerProperty create(String name, int min, int max) { return new IntegerProperty(name, min, max); }
}
