/*
 * Wires the mod into NeoForge. A static initializer queues the block, the items, every bag and
 * both menus on deferred registers and stores the returned holders in NekoroCollectorEdition's
 * static fields, and the constructor then attaches those registers to the mod bus. The constructor
 * also adds listeners that create the shared creative tab if no other mod has, fill it according
 * to config, bind each network payload to its handler, re-read config on reloads, clear item-rule
 * caches before a server starts, and push bag and status data to players as they log in.
 * Client-only setup runs last, and only on the client dist.
 */
package dev.caldara.nekorocollectoredition;

import dev.caldara.nekorocollectoredition.bag.BagItem;
import dev.caldara.nekorocollectoredition.bag.BagNames;
import dev.caldara.nekorocollectoredition.client.ClientCollection;
import dev.caldara.nekorocollectoredition.neoforge.NeoForgeClient;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegisterEvent;

@Mod(NekoroCollectorEdition.MOD_ID)
public final class NekoroCollectorEditionNeoForge {

    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(NekoroCollectorEdition.MOD_ID);
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(NekoroCollectorEdition.MOD_ID);
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, NekoroCollectorEdition.MOD_ID);

    static {
        // The block holder is kept in a local so the item supplier can call block.get(). That
        // supplier runs during item registration, which NeoForge fires after block registration.
        DeferredBlock<Block> block = BLOCKS.register(NekoroCollectorEdition.BLOCK_NAME, NekoroCollectorEdition::createBlock);
        NekoroCollectorEdition.BLOCK = block;
        NekoroCollectorEdition.ITEM = ITEMS.register(NekoroCollectorEdition.BLOCK_NAME, () -> NekoroCollectorEdition.createItem(block.get()));
        NekoroCollectorEdition.CATALOG = ITEMS.register(NekoroCollectorEdition.CATALOG_NAME, NekoroCollectorEdition::createCatalog);
        NekoroTab.ICON = ITEMS.register(NekoroTab.ICON_NAME, () -> new Item(new Item.Properties()));
        for (int i = 1; i <= BagItem.COUNT; i++) {
            // i is copied into n because the supplier runs later, during the registry event, and a
            // lambda may only capture an effectively final value.
            int n = i;
            NekoroCollectorEdition.BAGS.add(ITEMS.register(BagItem.itemName(i), () -> NekoroCollectorEdition.createBag(n)));
        }
        NekoroCollectorEdition.BAG_MENU = MENUS.register(NekoroCollectorEdition.BAG_MENU_NAME, NekoroCollectorEdition::createBagMenu);
        NekoroCollectorEdition.MENU = MENUS.register(NekoroCollectorEdition.BLOCK_NAME, NekoroCollectorEdition::createMenu);
    }

    public NekoroCollectorEditionNeoForge(IEventBus modBus) {
        // Config is read before any listener below can consult it. The reload and tag listeners
        // re-read it later.
        CeConfig.load();

        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        MENUS.register(modBus);

        // The helper body runs only for the creative-tab registry, not for every RegisterEvent.
        modBus.addListener((RegisterEvent e) ->
                e.register(Registries.CREATIVE_MODE_TAB, helper -> {
                    // Other addons share the nekoro:nekoro key, so whichever mod gets here first
                    // builds the tab and the rest skip it rather than register the key twice.
                    if (!NekoroTab.registered()) {
                        helper.register(NekoroTab.KEY,
                                CreativeModeTab.builder().title(Component.translatable(NekoroTab.TITLE))
                                        .icon(NekoroTab::icon).build());
                    }
                }));

        modBus.addListener((BuildCreativeModeTabContentsEvent e) -> {
            // The identity comparison works because ResourceKey instances are interned.
            if (e.getTabKey() == NekoroTab.KEY) {
                if (CeConfig.get().collectorTable) e.accept(NekoroCollectorEdition.ITEM.get());
                if (CeConfig.get().collectorCatalog) e.accept(NekoroCollectorEdition.CATALOG.get());
                // Index i - 1 holds bag i.
                for (int i = 1; i <= BagItem.COUNT; i++) {
                    if (BagNames.enabled(i)) e.accept(NekoroCollectorEdition.BAGS.get(i - 1).get());
                }
            }
        });

        // Client and server must register the same version string. Every handler defers its work
        // with enqueueWork so that it runs on the main thread, not the network thread.
        modBus.addListener((RegisterPayloadHandlersEvent e) ->
                e.registrar("1")
                        .playToClient(Payloads.Rules.TYPE, Payloads.Rules.STREAM_CODEC,
                                (pkt, ctx) -> ctx.enqueueWork(() -> ClientCollection.onRules(pkt)))
                        .playToClient(Payloads.Bags.TYPE, Payloads.Bags.STREAM_CODEC,
                                (pkt, ctx) -> ctx.enqueueWork(() -> ClientCollection.onBags(pkt)))
                        .playToClient(Payloads.Sync.TYPE, Payloads.Sync.STREAM_CODEC,
                                (pkt, ctx) -> ctx.enqueueWork(() -> ClientCollection.onSync(pkt)))
                        .playToClient(Payloads.Status.TYPE, Payloads.Status.STREAM_CODEC,
                                (pkt, ctx) -> ctx.enqueueWork(() -> ClientCollection.onStatus(pkt)))
                        .playToServer(Payloads.OpenCollection.TYPE, Payloads.OpenCollection.STREAM_CODEC,
                                (pkt, ctx) -> ctx.enqueueWork(() -> {
                                    // Requests whose sender is not a ServerPlayer are ignored.
                                    if (ctx.player() instanceof ServerPlayer sp) CollectionService.openFromMenu(sp);
                                }))
                        .playToServer(Payloads.Mark.TYPE, Payloads.Mark.STREAM_CODEC,
                                (pkt, ctx) -> ctx.enqueueWork(() -> {
                                    if (ctx.player() instanceof ServerPlayer sp)
                                        CollectionService.mark(sp, pkt.item(), pkt.favorite(), pkt.value());
                                }))
                        .playToServer(Payloads.Take.TYPE, Payloads.Take.STREAM_CODEC,
                                (pkt, ctx) -> ctx.enqueueWork(() -> {
                                    if (ctx.player() instanceof ServerPlayer sp)
                                        CollectionService.take(sp, pkt.item(), pkt.amount());
                                })));

        // These listeners go on the game bus, not the mod bus used above.
        IEventBus bus = NeoForge.EVENT_BUS;
        // Config is re-read on every datapack reload and every tag sync.
        bus.addListener((AddReloadListenerEvent e) -> CeConfig.load());
        bus.addListener((TagsUpdatedEvent e) -> CeConfig.load());
        // Clearing before each server start stops cached rules from an earlier world or session
        // carrying over.
        bus.addListener((ServerAboutToStartEvent e) -> ItemRules.clearCaches());
        bus.addListener((PlayerEvent.PlayerLoggedInEvent e) -> {
            if (e.getEntity() instanceof ServerPlayer sp) {
                // Bag data is sent before status. Names, enabled flags and slot counts travel as
                // three separate lists.
                Platform.INSTANCE.sendToPlayer(sp, new Payloads.Bags(
                        BagNames.names(), BagNames.enabled(), BagNames.slots()));
                CollectionService.sendStatus(sp);
            }
        });

        // NeoForgeClient is referenced only inside this check, so a dedicated server never
        // initialises it.
        if (FMLEnvironment.dist.isClient()) NeoForgeClient.init(modBus);
    }
}
