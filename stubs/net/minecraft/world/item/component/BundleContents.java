// Stand-in for Minecraft 1.21.1's BundleContents: the items inside a bundle.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class BundleContents {
    private final List<ItemStack> items;

    public BundleContents(List<ItemStack> items) { this.items = List.copyOf(items); }
    public boolean isEmpty() { return items.isEmpty(); }
}
