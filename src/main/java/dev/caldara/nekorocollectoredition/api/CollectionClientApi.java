/*
 * Adds a "collection" entry to the Nekoro menus with the value 50 and shows it only while
 * ClientCollection.menuOn() is true. Choosing the entry calls ClientCollection.requestOpen, then
 * returns a WaitMenu that keeps the parent screen.
 */
package dev.caldara.nekorocollectoredition.api;

import dev.caldara.nekorocollectoredition.client.ClientCollection;
import dev.caldara.nekorolibrary.client.NekoroMenus;
import dev.caldara.nekorolibrary.client.WaitMenu;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The collection screen, as an entry of the Nekoro menus.
 */
public final class CollectionClientApi {

    private CollectionClientApi() {
    }

    public static Screen menu(Screen parent) {
        ClientCollection.requestOpen();
        return new WaitMenu(Component.translatable("nekoro.menu.collection"), "collection", parent);
    }

    public static boolean available() {
        return ClientCollection.menuOn();
    }

    /** Registers the screen. */
    public static void register() {
        NekoroMenus.register(NekoroMenus.Menu.of("collection", 50, CollectionClientApi::menu)
            .available(CollectionClientApi::available));
    }
}
