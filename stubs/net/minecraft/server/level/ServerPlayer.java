// Stand-in for Minecraft 1.21.1's ServerPlayer: the player on the server, whose menus mirror to the client.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    private int containerCounter;

    /** Copies a server menu's state into the client's open menu with the same id. */
    private final ContainerSynchronizer synchronizer = new ContainerSynchronizer() {
        // No packets are sent: each change is copied straight into the local client's menu. A
        // change for a menu the client does not show is dropped.
        @Override
        public void sendInitialData(AbstractContainerMenu menu, NonNullList<ItemStack> items, ItemStack carried, int[] data) {
            for (int i = 0; i < items.size(); i++) {
                sendSlotChange(menu, i, items.get(i));
            }
            sendCarriedChange(menu, carried);
            for (int i = 0; i < data.length; i++) {
                sendDataChange(menu, i, data[i]);
            }
        }

        @Override
        public void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack) {
            AbstractContainerMenu client = clientMenu(menu);
            if (client != null && slot < client.slots.size()) {
                client.setItem(slot, menu.getStateId(), stack.copy());
            }
        }

        @Override
        public void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack) {
            AbstractContainerMenu client = clientMenu(menu);
            if (client != null) {
                client.setCarried(stack.copy());
            }
        }

        @Override
        public void sendDataChange(AbstractContainerMenu menu, int id, int value) {
            AbstractContainerMenu client = clientMenu(menu);
            if (client != null) {
                client.setData(id, value);
            }
        }
    };

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID id) {
        super(level, id);
        this.server = server;
        inventoryMenu.setSynchronizer(synchronizer);
    }

    private static AbstractContainerMenu clientMenu(AbstractContainerMenu menu) {
        Player player = Minecraft.getInstance().player;
        return player != null && player.containerMenu.containerId == menu.containerId ? player.containerMenu : null;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    /** Opens the provider's menu here and its screen on the client. */
    public OptionalInt openMenu(MenuProvider provider) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        if (containerMenu != inventoryMenu) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        // The client screen opens directly in this process, where Minecraft sends the client an
        // open-screen packet.
        MenuScreens.create(menu.getType(), Minecraft.getInstance(), containerCounter, provider.getDisplayName());
        containerMenu = menu;
        menu.setSynchronizer(synchronizer);
        return OptionalInt.of(containerCounter);
    }

    /** Closes the open menu here and, if the client still shows it, there. */
    @Override
    public void closeContainer() {
        AbstractContainerMenu menu = containerMenu;
        doCloseContainer();
        Player client = Minecraft.getInstance().player;
        if (menu != inventoryMenu && client != null && client.containerMenu.containerId == menu.containerId) {
            client.closeContainer();
        }
    }

    public void doCloseContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    public void tick() {
        if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) {
            closeContainer();
        }
        containerMenu.broadcastChanges();
    }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        // The overlay flag is ignored and every message goes to the overlay, whereas Minecraft
        // puts non-overlay messages in chat.
        Minecraft.getInstance().gui.setOverlayMessage(message, false);
    }
}
