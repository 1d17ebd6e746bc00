package dev.caldara.nekorocollectoredition;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.BasePressurePlateBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BuddingAmethystBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.CartographyTableBlock;
import net.minecraft.world.level.block.CarvedPumpkinBlock;
import net.minecraft.world.level.block.ChorusFlowerBlock;
import net.minecraft.world.level.block.ChorusPlantBlock;
import net.minecraft.world.level.block.CoralBlock;
import net.minecraft.world.level.block.CraftingTableBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.GrowingPlantBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.NoteBlock;
import net.minecraft.world.level.block.ObserverBlock;
import net.minecraft.world.level.block.PumpkinBlock;
import net.minecraft.world.level.block.RedstoneLampBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TargetBlock;
import net.minecraft.world.level.block.TntBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Which items the collection counts at all.
 *
 * <ul>
 *   <li>{@code kindsMods} - filter selecting the items that are evaluated by
 *       kind ({@link #KINDS}).</li>
 *   <li>{@code furniture} - block items accepted regardless of their kind.</li>
 *   <li>{@code allowed} - items forced into the collection, block items or not.</li>
 *   <li>{@code blocked} - hard blacklist, wins over everything.</li>
 * </ul>
 *
 * Non-empty container items are always excluded. The result of {@link #check}
 * is cached per item.
 */
public final class ItemRules {

    /** The switchable kinds. */
    public static final List<String> KINDS = List.of(
            "full_blocks", "slabs", "stairs",
            "walls", "fences", "doors", "trapdoors", "panes", "carpets", "buttons", "pressure_plates");

    /** The rules used on the server side. */
    public static volatile ItemRules server;

    /** The rules used on the client side. */
    public static volatile ItemRules client;

    public final Set<String> kinds;
    public final List<String> kindsModsEntries;
    public final List<String> furnitureEntries;
    public final int blocksPerCopy;
    public final List<Integer> takeAmounts;
    public final List<String> allowedEntries;
    public final List<String> blockedEntries;
    private final ItemFilter kindsMods;
    private final ItemFilter furniture;
    private final ItemFilter allowed;
    private final ItemFilter blocked;
    /**
     * Verdicts are cached per rules instance; clearCaches empties them when they must be
     * recomputed.
     */
    private final Map<Item, Boolean> cache = new ConcurrentHashMap<>();

    private ItemRules(List<String> kinds, List<String> kindsMods, List<String> furniture,
                      int blocksPerCopy, List<Integer> takeAmounts, List<String> allowed, List<String> blocked) {
        // All lists are copied, so later changes to the caller's lists do not affect these rules.
        this.kinds = Set.copyOf(kinds);
        this.kindsModsEntries = List.copyOf(kindsMods);
        this.kindsMods = ItemFilter.of(kindsMods);
        this.furnitureEntries = List.copyOf(furniture);
        // Zero or negative values become 1, which keeps division in CollectionService.take safe.
        this.blocksPerCopy = Math.max(1, blocksPerCopy);
        // An empty list becomes [1], so at least one take amount always exists.
        this.takeAmounts = List.copyOf(takeAmounts.isEmpty() ? List.of(1) : takeAmounts);
        this.allowedEntries = List.copyOf(allowed);
        this.blockedEntries = List.copyOf(blocked);
        this.furniture = ItemFilter.of(furniture);
        this.allowed = ItemFilter.of(allowed);
        this.blocked = ItemFilter.of(blocked);
    }

    public static ItemRules of(List<String> kinds, List<String> kindsMods, List<String> furniture,
                               int blocksPerCopy, List<Integer> takeAmounts,
                               List<String> allowed, List<String> blocked) {
        return new ItemRules(kinds, kindsMods, furniture, blocksPerCopy, takeAmounts, allowed, blocked);
    }

    /** Drops all cached verdicts of the server and client rules. */
    public static void clearCaches() {
        // Each volatile field is read once, so the null check and clear act on the same instance.
        ItemRules s = server;
        ItemRules c = client;
        if (s != null)
            s.cache.clear();
        if (c != null)
            c.cache.clear();
    }

    /** May this stack be recorded? Disallowed items and filled containers are ignored. */
    public boolean canAdd(ItemStack stack) {
        // Filled containers are refused before the per-item check, since the cache only knows the
        // item, not the stack.
        return !stack.isEmpty() && !hasContents(stack) && allows(stack.getItem());
    }

    /** Whether the collection shows or counts this item. */
    public boolean allows(Item item) {
        return cache.computeIfAbsent(item, this::check);
    }

    private boolean check(Item item) {
        // Order of checks: blocked wins over everything, and allowed comes before the block-item
        // test so non-block items can be forced in.
        if (blocked.matches(item))
            return false;
        if (allowed.matches(item))
            return true;
        // ItemNameBlockItem is treated like a non-block item.
        if (!(item instanceof BlockItem) || item instanceof ItemNameBlockItem)
            return false; // everything without a single block behind it
        // Checked before furniture, so only allowed can admit an edible block.
        if (consumable(item))
            return false; // edible blocks are not furniture
        if (furniture.matches(item))
            return true;
        // Items outside kindsMods are never evaluated by kind, even if their kind is enabled.
        if (!kindsMods.matches(item))
            return false; // not selected for kind evaluation
        String kind = kindOf(item);
        return kind != null && kinds.contains(kind);
    }

    /** Kind per item; blocks without a kind are stored as an empty string. */
    private static final Map<Item, String> KIND_CACHE = new ConcurrentHashMap<>();

    /** The kind (one of {@link #KINDS}) of a block item, {@code null} if it has none. */
    public static String kindOf(Item item) {
        if (!(item instanceof BlockItem blockItem) || item instanceof ItemNameBlockItem)
            return null;
        // Shared by all rules instances because the kind depends only on the item.
        // ConcurrentHashMap cannot hold null values, so "no kind" is stored as an empty string
        // instead of being recomputed each time.
        String kind = KIND_CACHE.computeIfAbsent(item, key -> {
            String found = kind(blockItem.getBlock(), BuiltInRegistries.ITEM.getKey(item).getPath());
            return found == null ? "" : found;
        });
        return kind.isEmpty() ? null : kind;
    }

    /** Order matters: fence gates count as fences, panes are identified by their name. */
    private static String kind(Block block, String path) {
        // First match wins; a block matching none of the specific types can still be a full block.
        if (block instanceof SlabBlock)
            return "slabs";
        if (block instanceof StairBlock)
            return "stairs";
        if (block instanceof WallBlock)
            return "walls";
        if (block instanceof FenceBlock || block instanceof FenceGateBlock)
            return "fences";
        if (block instanceof DoorBlock)
            return "doors";
        if (block instanceof TrapDoorBlock)
            return "trapdoors";
        // Bars-like blocks are panes only by path, e.g. "glass_pane" gives panes; otherwise they
        // get no kind and are not tested as full blocks.
        if (block instanceof IronBarsBlock)
            return path.contains("pane") || path.contains("bars") || path.contains("glass") || path.contains("window")
                    ? "panes" : null;
        if (block instanceof CarpetBlock)
            return "carpets";
        if (block instanceof ButtonBlock)
            return "buttons";
        if (block instanceof BasePressurePlateBlock)
            return "pressure_plates";
        return plainFullBlock(block) ? "full_blocks" : null;
    }

    /** Full collision cube, no block entity, no signal source, no "age" property, not an excluded type. */
    private static boolean plainFullBlock(Block block) {
        // These types never count as full blocks, whatever their shape.
        if (block instanceof EntityBlock
                || block instanceof BushBlock || block instanceof GrowingPlantBlock
                || block instanceof LiquidBlock || block instanceof TntBlock
                || block instanceof AmethystClusterBlock || block instanceof BuddingAmethystBlock
                || block instanceof CraftingTableBlock || block instanceof CartographyTableBlock
                || block instanceof NoteBlock || block instanceof ObserverBlock
                || block instanceof TargetBlock || block instanceof RedstoneLampBlock
                || block instanceof PumpkinBlock || block instanceof CarvedPumpkinBlock
                || block instanceof CoralBlock
                || block instanceof ChorusFlowerBlock || block instanceof ChorusPlantBlock)
            return false;
        // Checks use the default state, without a real world.
        try {
            if (block.defaultBlockState().isSignalSource())
                return false;
            // blocks that grow are not plain blocks
            for (Property<?> property : block.defaultBlockState().getProperties())
                if (property.getName().equals("age"))
                    return false;
            // An empty block getter at the origin lets the collision shape be judged without world
            // context.
            return block.defaultBlockState().isCollisionShapeFullBlock(EmptyBlockGetter.INSTANCE, BlockPos.ZERO);
        } catch (RuntimeException e) {
            // undecidable -> excluded
            return false;
        }
    }

    /** Edible or drinkable items, checked by food component and use animation. */
    private static boolean consumable(Item item) {
        try {
            // A fresh stack exposes the item's default components, including food.
            ItemStack stack = new ItemStack(item);
            if (stack.has(DataComponents.FOOD))
                return true;
            UseAnim anim = item.getUseAnimation(stack);
            return anim == UseAnim.EAT || anim == UseAnim.DRINK;
        } catch (RuntimeException e) {
            return false; // evaluation errors count as not consumable
        }
    }

    /** Stacks with non-empty contents, block entity data or a loot table must not be copied. */
    public static boolean hasContents(ItemStack stack) {
        ItemContainerContents container = stack.get(DataComponents.CONTAINER);
        // Any single non-empty slot makes the stack a filled container.
        if (container != null && container.nonEmptyStream().findAny().isPresent())
            return true;
        BundleContents bundle = stack.get(DataComponents.BUNDLE_CONTENTS);
        if (bundle != null && !bundle.isEmpty())
            return true;
        // Stored block entity data or a loot table excludes the stack even when no contents are
        // visible.
        return stack.has(DataComponents.BLOCK_ENTITY_DATA) || stack.has(DataComponents.CONTAINER_LOOT);
    }
}
