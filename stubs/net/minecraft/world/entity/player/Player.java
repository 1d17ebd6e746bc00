// Stand-in for Minecraft 1.21.1's Player: a player with an inventory and the menu they have open.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;

    public Player(Level level, UUID id) {
        super(level);
        uuid = id;
        inventoryMenu = new InventoryMenu(inventory);
        containerMenu = inventoryMenu;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    public boolean isSpectator() {
        // Fixed here; in Minecraft it follows the spectator game mode.
        return false;
    }

    public boolean canUseGameMasterBlocks() {
        // Fixed here; in Minecraft, creative players with operator permission get true.
        return false;
    }

    /** The pickup animation of an item entity; nothing to show here. */
    public void take(Entity entity, int count) {
    }

    public void displayClientMessage(Component message, boolean overlay) {
    }

    public void closeContainer() {
        containerMenu = inventoryMenu;
    }
}
