// Stand-in for Minecraft 1.21.1's CreativeModeTabs: the vanilla tabs and the rebuild of all tab contents.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;

public final class CreativeModeTabs {
    /**
     * Only three of the game's creative tab keys exist here; the game also has tabs such as
     * natural blocks, tools and combat, each registered in the same way.
     */
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = key("building_blocks");
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = key("ingredients");
    public static final ResourceKey<CreativeModeTab> SEARCH = key("search");
    private static CreativeModeTab.ItemDisplayParameters cachedParameters;

    static {
        // This tab and the ingredients tab list only a few items here, where the game's versions
        // of these tabs list many more.
        register(BUILDING_BLOCKS, CreativeModeTab.builder().title(Component.translatable("itemGroup.buildingBlocks"))
                .icon(() -> new ItemStack(Items.BRICKS)).displayItems((parameters, output) -> {
                    for (Item item : List.of(Items.STONE, Items.STONE_BRICKS, Items.STONE_BRICK_STAIRS, Items.STONE_SLAB,
                            Items.BRICKS, Items.OAK_PLANKS, Items.OAK_FENCE)) output.accept(item);
                }));
        register(INGREDIENTS, CreativeModeTab.builder().title(Component.translatable("itemGroup.ingredients"))
                .icon(() -> new ItemStack(Items.IRON_INGOT)).displayItems((parameters, output) -> {
                    for (Item item : List.of(Items.IRON_INGOT, Items.COPPER_INGOT, Items.GOLD_INGOT, Items.NETHERITE_INGOT,
                            Items.EMERALD, Items.DIAMOND, Items.LAPIS_LAZULI, Items.AMETHYST_SHARD, Items.NETHER_STAR,
                            Items.STRING, Items.LEATHER, Items.INK_SAC, Items.WHEAT)) output.accept(item);
                }));
        register(SEARCH, CreativeModeTab.builder().title(Component.translatable("itemGroup.search"))
                .icon(() -> new ItemStack(Items.NETHER_STAR)).type(CreativeModeTab.Type.SEARCH).displayItems((parameters, output) -> {
                    // Every stack of every category tab, once.
                    List<ItemStack> all = new ArrayList<>();
                    for (CreativeModeTab tab : allTabs())
                        if (tab.getType() == CreativeModeTab.Type.CATEGORY)
                            for (ItemStack stack : tab.getSearchTabDisplayItems())
                                if (all.stream().noneMatch(in -> ItemStack.isSameItemSameComponents(in, stack))) all.add(stack);
                    output.acceptAll(all);
                }));
    }

    private CreativeModeTabs() {}

    private static ResourceKey<CreativeModeTab> key(String name) {
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace(name));
    }

    private static void register(ResourceKey<CreativeModeTab> key, CreativeModeTab.Builder builder) {
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, key, builder.build());
    }

    public static List<CreativeModeTab> allTabs() {
        List<CreativeModeTab> tabs = new ArrayList<>();
        BuiltInRegistries.CREATIVE_MODE_TAB.forEach(tabs::add);
        return tabs;
    }

    public static CreativeModeTab searchTab() { return BuiltInRegistries.CREATIVE_MODE_TAB.get(SEARCH.location()); }

    /** Rebuilds every tab (the search tab last) unless the parameters equal those of the last build. */
    public static boolean tryRebuildTabContents(FeatureFlagSet enabledFeatures, boolean hasPermissions, HolderLookup.Provider holders) {
        CreativeModeTab.ItemDisplayParameters last = cachedParameters;
        if (last != null && last.enabledFeatures().equals(enabledFeatures) && last.hasPermissions() == hasPermissions && last.holders() == holders)
            return false;
        CreativeModeTab.ItemDisplayParameters parameters = new CreativeModeTab.ItemDisplayParameters(enabledFeatures, hasPermissions, holders);
        cachedParameters = parameters;
        List<CreativeModeTab> tabs = allTabs();
        tabs.stream().filter(tab -> tab.getType() != CreativeModeTab.Type.SEARCH).forEach(tab -> tab.buildContents(parameters));
        tabs.stream().filter(tab -> tab.getType() == CreativeModeTab.Type.SEARCH).forEach(tab -> tab.buildContents(parameters));
        return true;
    }
}
