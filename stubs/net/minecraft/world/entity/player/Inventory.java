// Stand-in for Minecraft 1.21.1's Inventory: a player's 36 main, 4 armor and 1 off hand slots.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** Slots 0-8 are the hotbar, 9-35 the rest of the main inventory, 36-39 armor and 40 the off hand. */
public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public final Player player;
    /** The selected hotbar slot, 0-8. */
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }

    /** Puts the stack in: onto matching stacks (held ones first), then into free main slots; shrinks it by what went in. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        while (!stack.isEmpty()) {
            int slot = slotWithRoom(stack);
            if (slot < 0) {
                for (int i = items.size() - 1; i >= 0; i--) {
                    slot = items.get(i).isEmpty() ? i : slot;
                }
                if (slot < 0) {
                    // Returns false even if part of the stack already went in; Minecraft's add
                    // returns true once any of it went in.
                    return false;
                }
                setItem(slot, stack.split(Math.min(stack.getCount(), getMaxStackSize(stack))));
                continue;
            }
            ItemStack in = getItem(slot);
            int moved = Math.min(stack.getCount(), getMaxStackSize(in) - in.getCount());
            in.grow(moved);
            stack.shrink(moved);
        }
        return true;
    }

    private int slotWithRoom(ItemStack stack) {
        if (hasRoom(getSelected(), stack)) {
            return selected;
        }
        if (hasRoom(offhand.get(0), stack)) {
            return 40;
        }
        for (int i = 0; i < items.size(); i++) {
            if (hasRoom(items.get(i), stack)) {
                return i;
            }
        }
        return -1;
    }

    private boolean hasRoom(ItemStack in, ItemStack stack) {
        return !in.isEmpty() && ItemStack.isSameItemSameComponents(in, stack) && in.getCount() < getMaxStackSize(in);
    }

    @Override
    public int getContainerSize() {
        return 41;
    }

    @Override
    public boolean isEmpty() {
        return compartments.stream().allMatch(list -> list.stream().allMatch(ItemStack::isEmpty));
    }

    @Override
    public ItemStack getItem(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                return slot >= 0 ? list.get(slot) : ItemStack.EMPTY;
            }
            slot -= list.size();
        }
        return ItemStack.EMPTY;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack in = getItem(slot);
        ItemStack taken = in.isEmpty() || amount <= 0 ? ItemStack.EMPTY : in.split(amount);
        if (in.isEmpty()) {
            setItem(slot, ItemStack.EMPTY);
        }
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    /**
     * Does nothing here; Minecraft's Inventory counts each change.
     */
    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        // Always true here; Minecraft's Inventory gives false once its player is removed.
        return true;
    }

    @Override
    public void clearContent() {
        compartments.forEach(list -> list.replaceAll(stack -> ItemStack.EMPTY));
    }
}
