/*
 * Implements the client platform hooks on Fabric. It sends a custom payload to the server through
 * Fabric's client networking, and it refreshes the creative search trees of the current connection
 * from the search tab's display items.
 */
package dev.caldara.nekorocollectoredition.fabric;

import dev.caldara.nekorocollectoredition.client.ClientPlatform;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.multiplayer.SessionSearchTrees;
import net.minecraft.world.item.ItemStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class FabricClientPlatform implements ClientPlatform {
    @Override
    public void sendToServer(CustomPacketPayload payload) {
        ClientPlayNetworking.send(payload);
    }

    @Override
    public void updateCreativeSearch(HolderLookup.Provider registries) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        // With no active connection there are no session search trees to refresh, so the update is
        // skipped.
        if (connection == null) return;
        SessionSearchTrees trees = connection.searchTrees();
        // Rebuild the creative search trees from the items of the search tab.
        List<ItemStack> items = List.copyOf(CreativeModeTabs.searchTab().getSearchTabDisplayItems());
        trees.updateCreativeTooltips(registries, items);
        trees.updateCreativeTags(items);
    }
}
