/*
 * Connects the mod's client side to NeoForge. init registers the client API, hooks screen
 * registration onto the mod event bus, and listens on the game event bus for logout so the client
 * collection is reset between sessions. Each of the two menu types is paired with a screen
 * constructor, so when the server opens either menu the client builds the matching screen.
 */
package dev.caldara.nekorocollectoredition.neoforge;

import dev.caldara.nekorocollectoredition.CollectionMenu;
import dev.caldara.nekorocollectoredition.NekoroCollectorEdition;
import dev.caldara.nekorocollectoredition.api.CollectionClientApi;
import dev.caldara.nekorocollectoredition.bag.BagMenu;
import dev.caldara.nekorocollectoredition.client.BagScreen;
import dev.caldara.nekorocollectoredition.client.ClientCollection;
import dev.caldara.nekorocollectoredition.client.CollectionScreen;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * NeoForge's client entry point: registers the {@link dev.caldara.nekorocollectoredition.api.CollectionClientApi},
 * the menu screens, and the client-side collection reset.
 */
public final class NeoForgeClient {

    private NeoForgeClient() {
    }

    public static void init(IEventBus modBus) {
        CollectionClientApi.register();
        // Menu screen registration is a mod-bus event, while logout below is a game-bus event, so
        // the two listeners go on different buses.
        modBus.addListener(NeoForgeClient::registerScreens);
        // clear the client-side collection on logout
        NeoForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut event) -> ClientCollection.reset());
    }

    /**
     * The lambdas' typed parameters pick the menu class each screen factory accepts.
     */
    private static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(NekoroCollectorEdition.MENU.get(),
                (CollectionMenu menu, Inventory inventory, Component title) -> new CollectionScreen(menu, inventory, title));
        event.register(NekoroCollectorEdition.BAG_MENU.get(),
                (BagMenu menu, Inventory inventory, Component title) -> new BagScreen(menu, inventory, title));
    }
}
