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
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

/**
 * Fabric server/common bootstrap. Registers all content (block, block item,
 * catalog, bag items and menu types, the Nekoro tab), the network payloads
 * and the server-side events.
 */
public final class NekoroCollectorEditionFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        CeConfig.load();

        // Content is created by the shared factories and registered here.
        class_2960 id = NekoroCollectorEdition.id("collector_table");
        class_2248 block = class_2378.method_10230(class_7923.field_41175, id, NekoroCollectorEdition.createBlock());
        class_1792 item = class_2378.method_10230(class_7923.field_41178, id, NekoroCollectorEdition.createItem(block));
        class_1792 catalog = class_2378.method_10230(class_7923.field_41178, NekoroCollectorEdition.id("collector_catalog"),
                NekoroCollectorEdition.createCatalog());
        class_3917<CollectionMenu> menu = class_2378.method_10230(class_7923.field_41187, id, NekoroCollectorEdition.createMenu());

        NekoroCollectorEdition.BLOCK = () -> block;
        NekoroCollectorEdition.ITEM = () -> item;
        NekoroCollectorEdition.MENU = () -> menu;
        NekoroCollectorEdition.CATALOG = () -> catalog;

        for (int i = 1; i <= 120; i++) {
            class_1792 bag = class_2378.method_10230(class_7923.field_41178, NekoroCollectorEdition.id(BagItem.itemName(i)),
                    NekoroCollectorEdition.createBag(i));
            NekoroCollectorEdition.BAGS.add(() -> bag);
        }
        class_3917<BagMenu> bagMenu = class_2378.method_10230(
                class_7923.field_41187, NekoroCollectorEdition.id("collector_bag"), NekoroCollectorEdition.createBagMenu());
        NekoroCollectorEdition.BAG_MENU = () -> bagMenu;

        // The tab's icon is its own registered item. The tab itself is only
        // registered when it is not registered yet.
        class_2960 iconId = NekoroCollectorEdition.id("nekoro_icon");
        class_1792 icon = class_2378.method_10230(class_7923.field_41178, iconId,
                new class_1792(new class_1792.class_1793()));
        NekoroTab.ICON = () -> icon;
        if (!NekoroTab.registered()) {
            class_2378.method_39197(class_7923.field_44687, NekoroTab.KEY,
                    FabricItemGroup.builder()
                            .method_47321(class_2561.method_43471("itemGroup.nekoro"))
                            .method_47320(NekoroTab::icon)
                            .method_47324());
        }
        ItemGroupEvents.modifyEntriesEvent(NekoroTab.KEY).register(entries -> {
            if (CeConfig.get().collectorTable) {
                entries.method_45421(item);
            }
            if (CeConfig.get().collectorCatalog) {
                entries.method_45421(catalog);
            }
            for (int i = 1; i <= 120; i++) {
                if (BagNames.enabled(i)) {
                    entries.method_45421(NekoroCollectorEdition.BAGS.get(i - 1).get());
                }
            }
        });

        PayloadTypeRegistry.playS2C().register(Payloads.Rules.TYPE, Payloads.Rules.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(Payloads.Bags.TYPE, Payloads.Bags.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(Payloads.Sync.TYPE, Payloads.Sync.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(Payloads.Mark.TYPE, Payloads.Mark.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(Payloads.Take.TYPE, Payloads.Take.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(Payloads.Status.TYPE, Payloads.Status.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(Payloads.OpenCollection.TYPE, Payloads.OpenCollection.STREAM_CODEC);

        ServerPlayNetworking.registerGlobalReceiver(Payloads.OpenCollection.TYPE,
                (payload, ctx) -> ctx.server().execute(() ->
                        CollectionService.openFromMenu(ctx.player())));
        ServerPlayNetworking.registerGlobalReceiver(Payloads.Mark.TYPE,
                (payload, ctx) -> ctx.server().execute(() ->
                        CollectionService.mark(ctx.player(), payload.item(), payload.favorite(), payload.value())));
        ServerPlayNetworking.registerGlobalReceiver(Payloads.Take.TYPE,
                (payload, ctx) -> ctx.server().execute(() ->
                        CollectionService.take(ctx.player(), payload.item(), payload.amount())));

        ServerLifecycleEvents.SERVER_STARTING.register(server -> CeConfig.load());
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            sender.sendPacket(new Payloads.Bags(BagNames.names(), BagNames.enabled(), BagNames.slots()));
            CollectionService.sendStatus(handler.field_14140);
        });

        // Reload the config after /reload.
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.register((server, resourceManager, success) -> CeConfig.load());
        // Drop cached item classifications whenever tags are (re)loaded.
        CommonLifecycleEvents.TAGS_LOADED.register((registries, client) -> ItemRules.clearCaches());
    }
}
