/*
 * Client-only setup that runs after the common initializer has filled the menu suppliers. It
 * registers the client API and binds the collection and bag menu types to their screens. It also
 * routes the four server-to-client payloads to ClientCollection, whose state is reset on
 * disconnect.
 */
package dev.caldara.nekorocollectoredition.fabric;

import dev.caldara.nekorocollectoredition.NekoroCollectorEdition;
import dev.caldara.nekorocollectoredition.Payloads;
import dev.caldara.nekorocollectoredition.api.CollectionClientApi;
import dev.caldara.nekorocollectoredition.client.BagScreen;
import dev.caldara.nekorocollectoredition.client.ClientCollection;
import dev.caldara.nekorocollectoredition.client.CollectionScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.screens.MenuScreens;

public final class NekoroCollectorEditionFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        CollectionClientApi.register();
        // Relies on Fabric running the common entrypoint before the client one, because MENU and
        // BAG_MENU are assigned there.
        MenuScreens.register(NekoroCollectorEdition.MENU.get(), CollectionScreen::new);
        MenuScreens.register(NekoroCollectorEdition.BAG_MENU.get(), BagScreen::new);

        // These receivers depend on the matching types having been registered with their codecs in
        // the common initializer.
        ClientPlayNetworking.registerGlobalReceiver(Payloads.Rules.TYPE,
                (payload, ctx) -> ClientCollection.onRules(payload));
        ClientPlayNetworking.registerGlobalReceiver(Payloads.Bags.TYPE,
                (payload, ctx) -> ClientCollection.onBags(payload));
        ClientPlayNetworking.registerGlobalReceiver(Payloads.Sync.TYPE,
                (payload, ctx) -> ClientCollection.onSync(payload));
        ClientPlayNetworking.registerGlobalReceiver(Payloads.Status.TYPE,
                (payload, ctx) -> ClientCollection.onStatus(payload));

        // Reset runs on every disconnect, so the next connection starts from only what its own
        // server sends.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ClientCollection.reset());
    }
}
