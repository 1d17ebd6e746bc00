// Stand-in for Minecraft 1.21.1's BlockState: a block with values for its properties.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;

public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner) { this(owner, Map.of()); }

    private BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public boolean is(Block block) { return owner == block; }
    public Collection<Property<?>> getProperties() { return values.keySet(); }

    /**
     * Takes any property and builds a new state on each call; Minecraft throws for a property the
     * block lacks and hands back shared states.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(owner, Map.copyOf(changed));
    }

    public boolean isSignalSource() { return owner.isSignalSource(this); }

    /**
     * Compares the outline shape by identity with the full shape, where Minecraft tests the
     * collision shape's geometry.
     */
    public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) {
        return owner.getShape(this, level, pos, CollisionContext.empty()) == Shapes.block();
    }

    public MenuProvider getMenuProvider(Level level, BlockPos pos) { return owner.getMenuProvider(this, level, pos); }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }
}
