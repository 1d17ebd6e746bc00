// Stand-in for the Nekoro Library's WaitMenu: a titled screen shown until the server's menu replaces it.
package dev.caldara.nekorolibrary.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class WaitMenu extends Screen {
    private final String id;
    private final Screen parent;

    public WaitMenu(Component title, String id, Screen parent) {
        super(title);
        this.id = id;
        this.parent = parent;
    }

    /** The id of the menu entry this screen waits for. */
    public String id() {
        return id;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawString(font, title, (width - font.width(title)) / 2, height / 2 - 4, 0xFFFFFF);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
