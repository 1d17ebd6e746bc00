package dev.caldara.nekorocollectoredition;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The collection's menu: one input slot, then the player's inventory and hotbar.
 *
 * <p>A stack put into the input is recorded in the collection on the server (the player keeps it),
 * menu button {@link #BUTTON_CONVERT} converts it into blocks, and what is left in the input goes
 * back to the player when the menu closes.</p>
 */
public final class CollectionMenu extends AbstractContainerMenu {

    /** The menu button of the convert button. */
    public static final int BUTTON_CONVERT = 0;

    private final SimpleContainer input = new SimpleContainer(1);
    /** The table the menu was opened at; {@link ContainerLevelAccess#NULL} for the catalogue and the menus. */
    private final ContainerLevelAccess access;

    /** The client side of the menu. */
    public CollectionMenu(int id, Inventory inventory) {
        this(id, inventory, ContainerLevelAccess.NULL);
    }

    public CollectionMenu(int id, Inventory inventory, ContainerLevelAccess access) {
        super(NekoroCollectorEdition.MENU.get(), id);
        this.access = access;
        // Only the server records; the client's input is a mirror of it.
        if (inventory.player instanceof ServerPlayer player) {
            input.addListener(container -> CollectionService.record(player, container.getItem(0)));
        }
        // The screen moves the slots to where it draws them.
        addSlot(new Slot(input, 0, 0, 0));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, 8 + col * 18, 142));
        }
    }

    /** The input; its slot 0 is the stack to record and convert. */
    public Container input() {
        return input;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id != BUTTON_CONVERT) {
            return false;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            CollectionService.convert(serverPlayer, this);
        }
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack before = stack.copy();
        // From the input to the player's slots, hotbar first; from the player's slots into the input.
        boolean moved = index == 0 ? moveItemStackTo(stack, 1, slots.size(), true) : moveItemStackTo(stack, 0, 1, false);
        if (!moved) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return before;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // The player keeps what they put in.
        clearContainer(player, input);
    }

    @Override
    public boolean stillValid(Player player) {
        // Near the table while it stands; always for the catalogue and the menus.
        return stillValid(access, player, NekoroCollectorEdition.BLOCK.get());
    }
}
