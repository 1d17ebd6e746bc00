// Stand-in for Minecraft 1.21.1's AbstractContainerMenu: the slots, carried stack and synced ints of an open screen.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private final MenuType<?> menuType;
    private final List<DataSlot> dataSlots = new ArrayList<>();
    /** What the client was last sent: slot stacks, carried stack, data values. */
    private final List<ItemStack> remoteSlots = new ArrayList<>();
    private final List<Integer> remoteData = new ArrayList<>();
    private ItemStack remoteCarried = ItemStack.EMPTY;
    private ItemStack carried = ItemStack.EMPTY;
    private int stateId;
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block)
            && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0, true);
    }

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        remoteSlots.add(ItemStack.EMPTY);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot data) {
        dataSlots.add(data);
        remoteData.add(0);
        return data;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    public int getStateId() {
        return stateId;
    }

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        sendAllDataToRemote();
    }

    /** Sends the whole state to the client, as when the menu opens. */
    public void sendAllDataToRemote() {
        NonNullList<ItemStack> items = NonNullList.withSize(slots.size(), ItemStack.EMPTY);
        for (int i = 0; i < slots.size(); i++) {
            items.set(i, slots.get(i).getItem().copy());
            remoteSlots.set(i, items.get(i));
        }
        remoteCarried = carried.copy();
        int[] data = new int[dataSlots.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = dataSlots.get(i).get();
            remoteData.set(i, data[i]);
        }
        if (synchronizer != null) {
            synchronizer.sendInitialData(this, items, remoteCarried.copy(), data);
        }
    }

    /** Sends what changed since the last time to the client. */
    public void broadcastChanges() {
        // Only the synchronizer hears of changes here; Minecraft also notifies registered
        // container listeners.
        for (int i = 0; i < slots.size(); i++) {
            ItemStack now = slots.get(i).getItem();
            if (!ItemStack.matches(remoteSlots.get(i), now)) {
                remoteSlots.set(i, now.copy());
                stateId = stateId + 1 & 32767;
                if (synchronizer != null) {
                    synchronizer.sendSlotChange(this, i, now.copy());
                }
            }
        }
        if (!ItemStack.matches(remoteCarried, carried)) {
            remoteCarried = carried.copy();
            if (synchronizer != null) {
                synchronizer.sendCarriedChange(this, carried.copy());
            }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            int value = dataSlots.get(i).get();
            if (remoteData.get(i) != value) {
                remoteData.set(i, value);
                if (synchronizer != null) {
                    synchronizer.sendDataChange(this, i, value);
                }
            }
        }
    }

    /** The client side: a slot's stack as the server sent it. */
    public void setItem(int slot, int stateId, ItemStack stack) {
        getSlot(slot).set(stack);
        this.stateId = stateId;
    }

    /** The client side: a data slot's value as the server sent it. */
    public void setData(int id, int value) {
        dataSlots.get(id).set(value);
    }

    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Only three click types are handled and an id outside the slots does nothing; Minecraft
        // also clones, throws, collects and drags, and drops the carried stack for a click outside
        // the screen.
        if (slotId < 0 || slotId >= slots.size()) {
            return;
        }
        Slot slot = slots.get(slotId);
        switch (clickType) {
            case PICKUP -> pickup(slot, button, player);
            case QUICK_MOVE -> {
                if (!slot.mayPickup(player)) {
                    return;
                }
                ItemStack moved = quickMoveStack(player, slotId);
                while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) {
                    moved = quickMoveStack(player, slotId);
                }
            }
            case SWAP -> swap(slot, button, player);
        }
    }

    /** A left (button 0) or right (button 1) click: take, place, merge or swap with the carried stack. */
    private void pickup(Slot slot, int button, Player player) {
        ItemStack in = slot.getItem();
        ItemStack held = carried;
        if (in.isEmpty()) {
            if (!held.isEmpty()) {
                setCarried(slot.safeInsert(held, button == 0 ? held.getCount() : 1));
            }
        } else if (slot.mayPickup(player)) {
            if (held.isEmpty()) {
                int amount = button == 0 ? in.getCount() : (in.getCount() + 1) / 2;
                slot.tryRemove(amount, Integer.MAX_VALUE, player).ifPresent(taken -> {
                    setCarried(taken);
                    slot.onTake(player, taken);
                });
            } else if (slot.mayPlace(held)) {
                if (ItemStack.isSameItemSameComponents(in, held)) {
                    setCarried(slot.safeInsert(held, button == 0 ? held.getCount() : 1));
                } else if (held.getCount() <= slot.getMaxStackSize(held)) {
                    setCarried(in);
                    slot.setByPlayer(held);
                }
            } else if (ItemStack.isSameItemSameComponents(in, held)) {
                slot.tryRemove(in.getCount(), held.getMaxStackSize() - held.getCount(), player).ifPresent(taken -> {
                    held.grow(taken.getCount());
                    slot.onTake(player, taken);
                });
            }
        }
        slot.setChanged();
    }

    /** A number key (hotbar 0-8) or the off hand key (40): swap that inventory slot with this slot. */
    private void swap(Slot slot, int button, Player player) {
        Inventory inventory = player.getInventory();
        ItemStack hand = inventory.getItem(button);
        ItemStack in = slot.getItem();
        if (hand.isEmpty() && in.isEmpty()) {
            return;
        }
        if (hand.isEmpty()) {
            if (slot.mayPickup(player)) {
                inventory.setItem(button, in);
                slot.setByPlayer(ItemStack.EMPTY);
                slot.onTake(player, in);
            }
        } else if (in.isEmpty()) {
            if (slot.mayPlace(hand)) {
                int max = slot.getMaxStackSize(hand);
                if (hand.getCount() > max) {
                    slot.setByPlayer(hand.split(max));
                } else {
                    inventory.setItem(button, ItemStack.EMPTY);
                    slot.setByPlayer(hand);
                }
            }
        } else if (slot.mayPickup(player) && slot.mayPlace(hand) && hand.getCount() <= slot.getMaxStackSize(hand)) {
            // Only reached when the held stack fits the slot; Minecraft also handles a larger one,
            // putting part in the slot and sending the slot's stack to the inventory or dropping
            // it.
            inventory.setItem(button, in);
            slot.setByPlayer(hand);
            slot.onTake(player, in);
        }
    }

    /** Moves the stack into slots start..end-1: onto matching stacks first, then into one empty slot. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.getMaxStackSize() > 1) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack in = slot.getItem();
                int room = slot.getMaxStackSize(in) - in.getCount();
                if (!in.isEmpty() && room > 0 && ItemStack.isSameItemSameComponents(stack, in) && slot.mayPlace(stack)) {
                    int n = Math.min(room, stack.getCount());
                    stack.shrink(n);
                    in.grow(n);
                    slot.setChanged();
                    moved = true;
                }
            }
        }
        for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
            Slot slot = slots.get(reverse ? end - 1 - k : start + k);
            if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                slot.setChanged();
                return true;
            }
        }
        return moved;
    }

    /** The menu closes: the carried stack goes back into the inventory (what does not fit stays carried). */
    public void removed(Player player) {
        // Minecraft drops whatever does not fit and always clears the carried stack.
        player.getInventory().add(carried);
        if (carried.isEmpty()) {
            carried = ItemStack.EMPTY;
        }
    }

    /** Gives the container's items to the player; what does not fit stays in the container. */
    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            // Leftovers are put back into the container here; Minecraft drops them at the player.
            if (!player.getInventory().add(stack) && !stack.isEmpty()) {
                container.setItem(i, stack);
            }
        }
    }
}
