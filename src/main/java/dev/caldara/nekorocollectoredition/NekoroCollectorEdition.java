/*
 * Shared registration helpers: the mod namespace, a logger, and factory methods that build the
 * table block, its block item, the catalogue, numbered bags and the two menu types. The Supplier
 * fields start as null and hold nothing until something assigns them. Calling get() on one before
 * then throws a NullPointerException. BAGS starts as an empty mutable list.
 */
package dev.caldara.nekorocollectoredition;

import dev.caldara.nekorocollectoredition.bag.BagItem;
import dev.caldara.nekorocollectoredition.bag.BagMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common wiring: ids, registered object holders and factories for the
 * block, items and menus.
 */
public final class NekoroCollectorEdition {

    public static final String MOD_ID = "nekorocollectoredition";
    public static final Logger LOGGER = LoggerFactory.getLogger("Nekoro Collector Edition");

    private NekoroCollectorEdition() {
    }

    /**
     * Puts a path under MOD_ID; for example, id("collector_table") gives
     * nekorocollectoredition:collector_table.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    // --- block, item, menu --------------------------------------------------

    public static final String BLOCK_NAME = "collector_table";
    public static Supplier<Block> BLOCK;
    public static Supplier<Item> ITEM;
    public static Supplier<MenuType<CollectionMenu>> MENU;
    public static Block createBlock() {
	// Wood map colour, strength 2.5 for both hardness and blast resistance, and wood sounds.
	return new CollectorTableBlock(BlockBehaviour.Properties.of()
                .mapColor(MapColor.WOOD).strength(2.5f).sound(SoundType.WOOD));
    }
    public static Item createItem(Block block) {
	return new BlockItem(block, new Item.Properties());
    }
    public static final String CATALOG_NAME = "collector_catalog";
    public static Supplier<Item> CATALOG;
    public static Item createCatalog() {
	// Stacks to one and shows epic rarity.
	return new CollectorCatalogItem(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC));
    }

    public static final List<Supplier<Item>> BAGS = new ArrayList<>();
    public static Item createBag(int number) {
	// The number is passed to BagItem unchanged; every bag stacks to one.
	return new BagItem(number, new Item.Properties().stacksTo(1));
    }

    public static Supplier<MenuType<BagMenu>> BAG_MENU;
    public static final String BAG_MENU_NAME = "collector_bag";
    public static MenuType<BagMenu> createBagMenu() {
	// Built from the BagMenu constructor and enabled with the vanilla feature flags.
	return new MenuType<>(BagMenu::new, FeatureFlags.VANILLA_SET);
    }

    public static MenuType<CollectionMenu> createMenu() {
	// Same pattern as createBagMenu, here for the collection menu that the table, the catalogue
	// and openFromMenu all open.
	return new MenuType<>(CollectionMenu::new, FeatureFlags.VANILLA_SET);
    }
}
