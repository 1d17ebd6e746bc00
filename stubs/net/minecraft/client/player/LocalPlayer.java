// Stand-in for Minecraft 1.21.1's LocalPlayer: the client's own player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;

    public LocalPlayer(ClientLevel level, ClientPacketListener connection, UUID id) {
        super(level, id);
        this.connection = connection;
    }

    /** Closes the open menu here and the screen, then the same menu on the server. */
    @Override
    public void closeContainer() {
        AbstractContainerMenu menu = containerMenu;
        if (menu != inventoryMenu) {
            menu.removed(this);
            containerMenu = inventoryMenu;
        }
        Minecraft.getInstance().setScreen(null);
        ServerPlayer server = Minecraft.getInstance().getSingleplayerServer().getPlayerList().getPlayers().get(0);
        if (menu != inventoryMenu && server.containerMenu.containerId == menu.containerId) {
            server.closeContainer();
        }
    }
}
