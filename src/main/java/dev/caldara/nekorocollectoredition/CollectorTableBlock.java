/*
 * Collector table block, with a fixed shape three quarters of a block high. Used with an empty
 * hand, it opens the collection menu bound to its own level and position, then sends the rules and
 * player data through CollectionService.onOpen. When the collectorTable config switch is off, it
 * only shows an action-bar notice on the server. TITLE is shared with
 * CollectionService.openFromMenu, so the screen has the same title with or without a table.
 */
package dev.caldara.nekorocollectoredition;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The collector table: a block that opens the {@linkplain CollectionMenu collection}
 * through its {@link MenuProvider}, unless {@code collectorTable} is disabled in the config.
 */
public final class CollectorTableBlock extends Block {

    /**
     * simpleCodec rebuilds the block from its Properties alone, which fits the single-argument
     * constructor.
     */
    public static final MapCodec<CollectorTableBlock> CODEC = simpleCodec(CollectorTableBlock::new);

    /** Title of the collection screen, also used when it is opened without a table. */
    static final Component TITLE = Component.translatable("container.nekorocollectoredition.collector_table");

    public CollectorTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Coordinates are in sixteenths of a block: full width and depth, 12 high. The same shape is
     * returned for every state.
     */
    private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 12, 16);

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // The config is read on each use, so changing the switch takes effect without placing the
        // block again.
        if (!CeConfig.get().collectorTable) {
            if (player instanceof ServerPlayer serverPlayer)
                serverPlayer.displayClientMessage(
                        Component.translatable("nekorocollectoredition.chat.off"), true);
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        if (player instanceof ServerPlayer serverPlayer) {
            // The provider comes from getMenuProvider below. Unlike the catalogue and
            // openFromMenu, its menu gets a ContainerLevelAccess for this level and position.
            serverPlayer.openMenu(state.getMenuProvider(level, pos));
            CollectionService.onOpen(serverPlayer);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        // The lambda captures level and pos, so each menu created from it stays tied to the table
        // that opened it.
        return new SimpleMenuProvider(
                (id, inventory, player) -> new CollectionMenu(id, inventory, ContainerLevelAccess.create(level, pos)),
                TITLE);
    }
}
