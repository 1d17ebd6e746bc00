// Stand-in for Minecraft 1.21.1's InventoryMenu: the player's own menu, always open underneath the others.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Slots 0-40 are the inventory's slots 0-40 (hotbar, main, armor, off hand); no crafting grid. */
public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        super(null, 0);
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            int x = i < 9 ? 8 + i * 18 : i < 36 ? 8 + i % 9 * 18 : i < 40 ? 8 : 77;
            int y = i < 9 ? 142 : i < 36 ? 84 + (i / 9 - 1) * 18 : i < 40 ? 8 + (39 - i) * 18 : 62;
            addSlot(new Slot(inventory, i, x, y));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
