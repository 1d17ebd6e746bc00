/*
 * Carries out the client platform hooks on NeoForge: payloads go to the server through the packet
 * distributor, and the creative search indexes are rebuilt on request. The rebuild reads the
 * search trees held by the current connection and, for each tab with a search bar, reindexes that
 * tab's display items for both tooltip-text and tag search under the tab's own keys.
 */
package dev.caldara.nekorocollectoredition.neoforge;

import dev.caldara.nekorocollectoredition.client.ClientPlatform;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.SessionSearchTrees;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.CreativeModeTabSearchRegistry;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * NeoForge's side of {@link ClientPlatform}: custom payloads to the server, and updating the
 * creative inventory search trees.
 */
public final class NeoForgeClientPlatform implements ClientPlatform {

    @Override
    public void sendToServer(CustomPacketPayload payload) {
        PacketDistributor.sendToServer(payload);
    }

    @Override
    public void updateCreativeSearch(HolderLookup.Provider registries) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        // The search trees live on the connection, so with no joined world there is nothing to
        // update.
        if (connection == null) {
            return;
        }
        SessionSearchTrees trees = connection.searchTrees();
        // refresh the name and tag search of every tab with a search bar
        CreativeModeTabs.allTabs().stream()
                .filter(CreativeModeTab::hasSearchBar)
                .forEach(tab -> {
                    // One unmodifiable list, so both updates below index the same items.
                    List<ItemStack> items = List.copyOf(tab.getDisplayItems());
                    // Registries are passed because indexing by tooltip text needs them to build
                    // the tooltips; the per-tab key keeps each tab's index apart.
                    trees.updateCreativeTooltips(registries, items, CreativeModeTabSearchRegistry.getNameSearchKey(tab));
                    trees.updateCreativeTags(items, CreativeModeTabSearchRegistry.getTagSearchKey(tab));
                });
    }
}
