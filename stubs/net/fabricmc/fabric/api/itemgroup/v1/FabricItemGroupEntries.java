// Stand-in for Fabric API's FabricItemGroupEntries: the stacks a tab is being built with.
package net.fabricmc.fabric.api.itemgroup.v1;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class FabricItemGroupEntries {
    private final CreativeModeTab.Output output;

    public FabricItemGroupEntries(CreativeModeTab.Output output) {
        this.output = output;
    }

    public void accept(ItemLike item) {
        output.accept(new ItemStack(item));
    }
}
