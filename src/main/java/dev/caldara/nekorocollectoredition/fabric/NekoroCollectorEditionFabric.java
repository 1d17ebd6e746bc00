/*
 * Runs once when the mod starts on a Fabric game. It loads the config, registers the block, block
 * item, catalog, bag items, both menu types and the tab icon in the vanilla registries, and
 * publishes each registered object through suppliers on the shared classes. It then fills the
 * Nekoro creative tab according to the config and registers seven payload types. Finally it wires
 * the server receivers and the lifecycle events to the collection service, the config and the item
 * rule caches.
 */
package dev.caldara.nekorocollectoredition.fabric;

import dev.caldara.nekorocollectoredition.CeConfig;
import dev.caldara.nekorocollectoredition.CollectionMenu;
import dev.caldara.nekorocollectoredition.CollectionService;
import dev.caldara.nekorocollectoredition.ItemRules;
import dev.caldara.nekorocollectoredition.NekoroCollectorEdition;
import dev.caldara.nekorocollectoredition.NekoroTab;
import dev.caldara.nekorocollectoredition.Payloads;
import dev.caldara.nekorocollectoredition.bag.BagItem;
import dev.caldara.nekorocollectoredition.bag.BagMenu;
import dev.caldara.nekorocollectoredition.bag.BagNames;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.CommonLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Fabric server/common bootstrap. Registers all content (block, block item,
 * catalog, bag items and menu types, the Nekoro tab), the network payloads
 * and the server-side events.
 */
public final class NekoroCollectorEditionFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        // Loaded before anything else here, so any config reads during registration see current
        // values; it is loaded again at server start and after each data pack reload.
        CeConfig.load();

        // Content is created by the shared factories and registered here.
        ResourceLocation id = NekoroCollectorEdition.id(NekoroCollectorEdition.BLOCK_NAME);
        // The block, its block item and the collection menu type share one id, which is valid
        // because each lives in a different registry; the catalog gets its own id.
        Block block = Registry.register(BuiltInRegistries.BLOCK, id, NekoroCollectorEdition.createBlock());
        Item item = Registry.register(BuiltInRegistries.ITEM, id, NekoroCollectorEdition.createItem(block));
        Item catalog = Registry.register(BuiltInRegistries.ITEM, NekoroCollectorEdition.id(NekoroCollectorEdition.CATALOG_NAME),
                NekoroCollectorEdition.createCatalog());
        MenuType<CollectionMenu> menu = Registry.register(BuiltInRegistries.MENU, id, NekoroCollectorEdition.createMenu());

        // Shared code reaches the registered objects only through these suppliers, so they must be
        // set before anything calls get(); the client initializer reads MENU and BAG_MENU this
        // way.
        NekoroCollectorEdition.BLOCK = () -> block;
        NekoroCollectorEdition.ITEM = () -> item;
        NekoroCollectorEdition.MENU = () -> menu;
        NekoroCollectorEdition.CATALOG = () -> catalog;

        // Bags are numbered from 1 to BagItem.COUNT inclusive and appended to BAGS in that order,
        // so bag i sits at index i - 1.
        for (int i = 1; i <= BagItem.COUNT; i++) {
            Item bag = Registry.register(BuiltInRegistries.ITEM, NekoroCollectorEdition.id(BagItem.itemName(i)),
                    NekoroCollectorEdition.createBag(i));
            NekoroCollectorEdition.BAGS.add(() -> bag);
        }
        MenuType<BagMenu> bagMenu = Registry.register(
                BuiltInRegistries.MENU, NekoroCollectorEdition.id(NekoroCollectorEdition.BAG_MENU_NAME), NekoroCollectorEdition.createBagMenu());
        NekoroCollectorEdition.BAG_MENU = () -> bagMenu;

        // The tab's icon is its own registered item. The tab itself is only
        // registered when it is not registered yet.
        ResourceLocation iconId = NekoroCollectorEdition.id(NekoroTab.ICON_NAME);
        // The icon item is registered with default properties and its supplier is set before the
        // tab is built, because the tab takes its icon from NekoroTab::icon.
        Item icon = Registry.register(BuiltInRegistries.ITEM, iconId,
                new Item(new Item.Properties()));
        NekoroTab.ICON = () -> icon;
        if (!NekoroTab.registered()) {
            Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, NekoroTab.KEY,
                    FabricItemGroup.builder()
                            .title(Component.translatable(NekoroTab.TITLE))
                            .icon(NekoroTab::icon)
                            .build());
        }
        // The config flags are read inside the callback rather than once here, so the tab lists
        // whatever the current config enables when its entries are collected; disabled items and
        // bags stay registered but are left out.
        ItemGroupEvents.modifyEntriesEvent(NekoroTab.KEY).register(entries -> {
            if (CeConfig.get().collectorTable) {
                entries.accept(item);
            }
            if (CeConfig.get().collectorCatalog) {
                entries.accept(catalog);
            }
            for (int i = 1; i <= BagItem.COUNT; i++) {
                if (BagNames.enabled(i)) {
                    // Because i starts at 1, the list index is i - 1: with BagItem.COUNT = 3, bags
                    // 1, 2 and 3 map to indices 0, 1 and 2.
                    entries.accept(NekoroCollectorEdition.BAGS.get(i - 1).get());
                }
            }
        });

        // Each payload type is registered with its codec before any receiver for it is registered
        // or any packet is sent. Rules, Bags, Sync and Status go from server to client, while
        // Mark, Take and OpenCollection go from client to server.
        PayloadTypeRegistry.playS2C().register(Payloads.Rules.TYPE, Payloads.Rules.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(Payloads.Bags.TYPE, Payloads.Bags.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(Payloads.Sync.TYPE, Payloads.Sync.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(Payloads.Mark.TYPE, Payloads.Mark.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(Payloads.Take.TYPE, Payloads.Take.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(Payloads.Status.TYPE, Payloads.Status.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(Payloads.OpenCollection.TYPE, Payloads.OpenCollection.STREAM_CODEC);

        // Each receiver queues its work with server.execute, so the collection service runs as a
        // server task for the player who sent the packet.
        ServerPlayNetworking.registerGlobalReceiver(Payloads.OpenCollection.TYPE,
                (payload, ctx) -> ctx.server().execute(() ->
                        CollectionService.openFromMenu(ctx.player())));
        ServerPlayNetworking.registerGlobalReceiver(Payloads.Mark.TYPE,
                (payload, ctx) -> ctx.server().execute(() ->
                        CollectionService.mark(ctx.player(), payload.item(), payload.favorite(), payload.value())));
        ServerPlayNetworking.registerGlobalReceiver(Payloads.Take.TYPE,
                (payload, ctx) -> ctx.server().execute(() ->
                        CollectionService.take(ctx.player(), payload.item(), payload.amount())));

        // Reloading at every server start means each world opened in the same game session starts
        // from a freshly read config.
        ServerLifecycleEvents.SERVER_STARTING.register(server -> CeConfig.load());
        // On each join the server first sends the bag names, enabled flags and slots data, then
        // the player's collection status.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            sender.sendPacket(new Payloads.Bags(BagNames.names(), BagNames.enabled(), BagNames.slots()));
            CollectionService.sendStatus(handler.player);
        });

        // Reload the config after /reload.
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.register((server, resourceManager, success) -> CeConfig.load());
        // Drop cached item classifications whenever tags are (re)loaded.
        CommonLifecycleEvents.TAGS_LOADED.register((registries, client) -> ItemRules.clearCaches());
    }
}
