/*
 * Item that opens the collection menu when used, with no block position bound to it. After
 * opening, it pushes the rules and the player's data to the client through
 * CollectionService.onOpen. If collectorCatalog is switched off in the config, it only shows an
 * action-bar notice. Opening the menu and the notice happen only for a ServerPlayer, and both
 * sides return a sided success for the held stack.
 */
package dev.caldara.nekorocollectoredition;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The portable catalogue: an item opening the same collection as the block,
 * unless {@code collectorCatalog} is disabled in the config.
 */
public final class CollectorCatalogItem extends Item {

    private static final Component TITLE = Component.translatable(
            "container.nekorocollectoredition.collector_catalog");

    public CollectorCatalogItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!CeConfig.get().collectorCatalog) {
            if (player instanceof ServerPlayer serverPlayer)
                serverPlayer.displayClientMessage(
                        Component.translatable("nekorocollectoredition.chat.off"), true);
            // Still a success when the catalogue is disabled, so the use ends here on both sides
            // instead of doing nothing.
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
        }
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.openMenu(new SimpleMenuProvider(
                    (id, inventory, p) -> new CollectionMenu(id, inventory, ContainerLevelAccess.NULL),
                    TITLE));
            // Called after openMenu, as onOpen requires, so the rules and this player's items,
            // favorites, hidden items and block count reach the menu just opened.
            CollectionService.onOpen(serverPlayer);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}
