package dev.caldara.nekorocollectoredition;

import host.Start;

import java.io.IOException;
import java.nio.file.Files;

import dev.caldara.nekorocollectoredition.client.ClientCollection;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Plays the one player of this JVM through the start of its loader; each test starts from the defaults. */
public class Play {
    @BeforeEach
    protected void startTheGame() {
        game();
    }

    @AfterEach
    protected void resetTheGame() throws IOException {
        reset();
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
        // The menu status reaches the client only at login.
        if (!ClientCollection.menuOn()) game.restart();
        game.player.getInventory().clearContent();
        CollectionData.Entry entry = CollectionData.get(game.server).of(game.player.getUUID());
        entry.items.clear();
        entry.favorites.clear();
        entry.hidden.clear();
        entry.blocks = 0;
        CollectionData.get(game.server).setDirty();
    }

    /** Gives the server player a stack in an inventory slot. */
    public static void give(int slot, ItemStack stack) {
        game().player.getInventory().setItem(slot, stack);
    }

    /** Puts a stack into hotbar slot 0, lets a server tick show it to the client, and uses it (right click). */
    public static void use(ItemStack stack) {
        give(0, stack);
        game().player.tick();
        game().client.gameMode.useItem(game().client.player, InteractionHand.MAIN_HAND);
    }

    /** Draws the open screen with the mouse at x, y and returns what was drawn. */
    public static GuiGraphics draw(int x, int y) {
        GuiGraphics graphics = new GuiGraphics();
        game().client.screen.render(graphics, x, y, 0);
        return graphics;
    }

    /** Clicks the open screen's widget whose text starts with the label, then a client tick. */
    public static void press(String label) {
        Screen screen = game().client.screen;
        AbstractWidget w = screen.children().stream().filter(c -> c instanceof AbstractWidget a && a.getMessage().getString().startsWith(label))
                .map(AbstractWidget.class::cast).findFirst().orElseThrow(() -> new AssertionError("no " + label));
        screen.mouseClicked(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0, 0);
        game().client.tick();
    }

    /** Draws the collection screen, then clicks its grid cell i (10 columns from 59, 65). */
    public static void cell(int i) {
        draw(0, 0);
        game().client.screen.mouseClicked(67 + i % 10 * 18, 73 + i / 10 * 18, 0);
    }
}
