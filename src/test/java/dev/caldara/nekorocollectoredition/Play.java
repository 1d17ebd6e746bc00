package dev.caldara.nekorocollectoredition;

import host.Start;

import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

/** Plays the one player of this JVM through the start of its loader. */
public final class Play {
    private Play() {
    }

    public static Start game() {
        return "fabric".equals(System.getProperty("nekoro.loader")) ? Start.fabric() : Start.neoforge();
    }

    /** Writes a config file as an admin would, then reloads the data packs. */
    public static void config(String file, String json) throws IOException {
        Start game = game();
        Files.writeString(CeConfig.dir().resolve(file), json);
        game.reload();
    }

    /** Default config, no open menu, an empty inventory and collection. */
    public static void reset() throws IOException {
        Start game = game();
        if (game.player.containerMenu != game.player.inventoryMenu) game.client.player.closeContainer();
        game.client.setScreen(null);
        for (String file : new String[] {"collection.json", "allowed.json", "blocked.json", "bags.json"}) {
            Files.deleteIfExists(CeConfig.dir().resolve(file));
        }
        game.reload();
        game.player.getInventory().clearContent();
        CollectionData.Entry entry = CollectionData.get(game.server).of(game.player.getUUID());
        entry.items.clear();
        entry.favorites.clear();
        entry.hidden.clear();
        entry.blocks = 0;
    }

    /** Gives the server player a stack in an inventory slot. */
    public static void give(int slot, ItemStack stack) {
        game().player.getInventory().setItem(slot, stack);
    }

    /** Draws the open screen with the mouse at x, y and returns what was drawn. */
    public static GuiGraphics draw(int x, int y) {
        GuiGraphics graphics = new GuiGraphics();
        game().client.screen.render(graphics, x, y, 0);
        return graphics;
    }
}
