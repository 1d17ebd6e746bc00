// Stand-in for Minecraft 1.21.1's MultiPlayerGameMode: runs the player's clicks and uses on the client, then on the server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    private ServerPlayer serverPlayer() {
        return minecraft.getSingleplayerServer().getPlayerList().getPlayers().get(0);
    }

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType clickType, Player player) {
        if (player.containerMenu.containerId != containerId) {
            return;
        }
        player.containerMenu.clicked(slotId, button, clickType, player);
        ServerPlayer server = serverPlayer();
        AbstractContainerMenu menu = server.containerMenu;
        // Unlike the game, which sends a click packet, the server's menu is clicked directly in
        // this same call, so both sides have changed before it returns.
        if (menu.containerId == containerId && menu.stillValid(server)) {
            menu.clicked(slotId, button, clickType, server);
            menu.sendAllDataToRemote(); // the server's state replaces what the client predicted
        }
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        ServerPlayer server = serverPlayer();
        AbstractContainerMenu menu = server.containerMenu;
        if (menu.containerId == containerId && menu.stillValid(server) && menu.clickMenuButton(server, buttonId)) {
            menu.broadcastChanges();
        }
    }

    public InteractionResult useItem(Player player, InteractionHand hand) {
        InteractionResult result = player.getItemInHand(hand).getItem().use(player.level(), player, hand).getResult();
        ServerPlayer server = serverPlayer();
        // Unlike the game, nothing here checks spectator mode or item cooldowns, and the server's
        // result is dropped.
        server.getItemInHand(hand).getItem().use(server.level(), server, hand);
        return result;
    }

    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        // Only the block's useWithoutItem runs here, while the game first tries the block's
        // useItemOn and then the held item's useOn.
        InteractionResult result = player.level().getBlockState(hit.getBlockPos()).useWithoutItem(player.level(), player, hit);
        ServerPlayer server = serverPlayer();
        server.level().getBlockState(hit.getBlockPos()).useWithoutItem(server.level(), server, hit);
        return result;
    }
}
