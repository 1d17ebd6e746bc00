// Stand-in for Minecraft 1.21.1's PlayerList: the players on the server, with their saved inventories.
package net.minecraft.server.players;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class PlayerList {
    private final MinecraftServer server;
    /** Holds {@code <uuid>.dat} per player: the inventory's items and the selected slot. */
    private final Path playerData;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server, Path playerData) {
        this.server = server;
        this.playerData = playerData;
    }

    /** A player logs in: the inventory is loaded and the connection made. */
    public void placeNewPlayer(ServerPlayer player) {
        Path file = file(player);
        if (Files.exists(file)) {
            try {
                // Only the inventory and the selected slot are read back, while Minecraft's player
                // file also holds position, health and the rest of the entity's data.
                CompoundTag tag = NbtIo.read(file);
                Inventory inventory = player.getInventory();
                NonNullList<ItemStack> items = NonNullList.withSize(inventory.getContainerSize(), ItemStack.EMPTY);
                ContainerHelper.loadAllItems(tag, items, server.registryAccess());
                for (int i = 0; i < items.size(); i++) {
                    inventory.setItem(i, items.get(i));
                }
                inventory.selected = tag.getInt("SelectedItemSlot");
            } catch (IOException e) {
                throw new UncheckedIOException("Reading " + file + " failed", e);
            }
        }
        player.connection = new ServerGamePacketListenerImpl(player);
        players.add(player);
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /** A player leaves: the open menu closes and the inventory is saved. */
    public void remove(ServerPlayer player) {
        if (player.containerMenu != player.inventoryMenu) {
            player.doCloseContainer();
        }
        save(player);
        players.remove(player);
    }

    public void saveAll() {
        players.forEach(this::save);
    }

    private void save(ServerPlayer player) {
        Inventory inventory = player.getInventory();
        NonNullList<ItemStack> items = NonNullList.withSize(inventory.getContainerSize(), ItemStack.EMPTY);
        for (int i = 0; i < items.size(); i++) {
            items.set(i, inventory.getItem(i));
        }
        CompoundTag tag = ContainerHelper.saveAllItems(new CompoundTag(), items, server.registryAccess());
        tag.putInt("SelectedItemSlot", inventory.selected);
        try {
            Files.createDirectories(playerData);
            // Written straight over the file, whereas Minecraft writes a temporary file first and
            // then swaps it in.
            NbtIo.write(tag, file(player));
        } catch (IOException e) {
            throw new UncheckedIOException("Saving " + player.getUUID() + " failed", e);
        }
    }

    private Path file(ServerPlayer player) {
        return playerData.resolve(player.getUUID() + ".dat");
    }
}
