// Stand-in for the Nekoro Library's NekoroMenus: the shared list of menu entries, each opening a screen.
package dev.caldara.nekorolibrary.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class NekoroMenus {
    private static final List<Menu> MENUS = new ArrayList<>();

    private NekoroMenus() {
    }

    /** Adds an entry; one registered again under the same id replaces the old one. */
    public static void register(Menu menu) {
        MENUS.removeIf(m -> m.id.equals(menu.id));
        MENUS.add(menu);
        MENUS.sort(Comparator.comparingInt(m -> m.order));
    }

    /**
     * Opens the entry with the id while it is available; returns whether it opened. When the entry's
     * screen factory already led to another screen (the server's menu answered at once), that one stays.
     */
    public static boolean open(String id, Screen parent) {
        for (Menu menu : MENUS) {
            if (menu.id.equals(id) && menu.available.getAsBoolean()) {
                Minecraft minecraft = Minecraft.getInstance();
                Screen before = minecraft.screen;
                Screen screen = menu.screen.apply(parent);
                if (minecraft.screen == before) {
                    minecraft.setScreen(screen);
                }
                return true;
            }
        }
        return false;
    }

    public static final class Menu {
        private final String id;
        private final int order;
        private final Function<Screen, Screen> screen;
        private BooleanSupplier available = () -> true;

        private Menu(String id, int order, Function<Screen, Screen> screen) {
            this.id = id;
            this.order = order;
            this.screen = screen;
        }

        public static Menu of(String id, int order, Function<Screen, Screen> screen) {
            return new Menu(id, order, screen);
        }

        public Menu available(BooleanSupplier test) {
            this.available = test;
            return this;
        }
    }
}
