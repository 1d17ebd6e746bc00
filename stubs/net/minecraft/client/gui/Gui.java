// Stand-in for Minecraft 1.21.1's Gui: keeps the action bar message.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public final class Gui {
    public Component overlayMessageString;

    public void setOverlayMessage(Component message, boolean animateColor) {
        overlayMessageString = message;
    }
}
