// Stand-in for Minecraft 1.21.1's ItemContainerContents: the items stored in a container item.
package net.minecraft.world.item.component;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) { this.items = items; }

    /** Copies of the stacks, without the empty slots at the end. */
    public static ItemContainerContents fromItems(List<ItemStack> items) {
        int size = items.size();
        while (size > 0 && items.get(size - 1).isEmpty()) size--;
        // The game caps the contents at 256 slots and throws above that, but no size is checked
        // here.
        return size == 0 ? EMPTY : new ItemContainerContents(items.subList(0, size).stream().map(ItemStack::copy).toList());
    }

    public void copyInto(NonNullList<ItemStack> list) {
        for (int i = 0; i < list.size(); i++)
            list.set(i, i < items.size() ? items.get(i).copy() : ItemStack.EMPTY);
    }

    public Stream<ItemStack> stream() { return items.stream().map(ItemStack::copy); }
    public Stream<ItemStack> nonEmptyStream() { return items.stream().filter(stack -> !stack.isEmpty()).map(ItemStack::copy); }

    @Override public boolean equals(Object o) {
        if (!(o instanceof ItemContainerContents other) || other.items.size() != items.size()) return false;
        for (int i = 0; i < items.size(); i++)
            if (!ItemStack.matches(items.get(i), other.items.get(i))) return false;
        return true;
    }

    @Override public int hashCode() {
        int hash = 1;
        for (ItemStack stack : items) hash = 31 * hash + stack.getItem().hashCode() * 31 + stack.getCount();
        return hash;
    }
}
