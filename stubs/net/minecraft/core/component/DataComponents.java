// Stand-in for Minecraft 1.21.1's DataComponents: the item stack component types the stand-in knows.
package net.minecraft.core.component;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>();
    public static final DataComponentType<FoodProperties> FOOD = new DataComponentType<>();
    public static final DataComponentType<ItemContainerContents> CONTAINER = new DataComponentType<>();
    public static final DataComponentType<BundleContents> BUNDLE_CONTENTS = new DataComponentType<>();
    public static final DataComponentType<CustomData> BLOCK_ENTITY_DATA = new DataComponentType<>();
    /** The loot table of a container item; its value type is left open here. */
    public static final DataComponentType<?> CONTAINER_LOOT = new DataComponentType<>();

    private DataComponents() {}
}
