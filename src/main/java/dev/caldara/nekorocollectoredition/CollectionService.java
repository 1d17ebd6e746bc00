package dev.caldara.nekorocollectoredition;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Server-side core of the collection. All mutation of a player's
 * {@link CollectionData} goes through this class.
 *
 * <p>Cost rule: creating <em>n</em> copies of a collected item consumes
 * {@code n * ItemRules.blocksPerCopy} blocks. Conversion adds items and
 * blocks but never removes items.</p>
 */
public final class CollectionService {

    /** Hard safety cap for a single manual take, independent of config. */
    private static final int MAX_TAKE = 1_000_000;

    /**
     * Static helpers only; no instances.
     */
    private CollectionService() {
    }

    /**
     * Looks up this player's entry in the server-wide collection data by UUID.
     */
    private static CollectionData.Entry entry(ServerPlayer player) {
        return CollectionData.get(player.server).of(player.getUUID());
    }

    /** Opens the collection without a table or catalogue, if the config allows it. */
    public static void openFromMenu(ServerPlayer player) {
        // Spectators never get the collection, even when the config allows opening it from the
        // menu.
        if (!CeConfig.get().openFromMenu || player.isSpectator())
            return;
        // ContainerLevelAccess.NULL gives the menu no block position in the world.
        player.openMenu(new SimpleMenuProvider(
                (id, inv, p) -> new CollectionMenu(id, inv, ContainerLevelAccess.NULL),
                CollectorTableBlock.TITLE));
        // Rules and data are sent after the menu is open, as onOpen expects.
        onOpen(player);
    }

    /** Sends the "open from menu on/off" flag to the client. */
    public static void sendStatus(ServerPlayer player) {
        Platform.INSTANCE.sendToPlayer(player, new Payloads.Status(CeConfig.get().openFromMenu));
    }

    /** Pushes current rules and this player's data to them; call as soon as the menu is opened. */
    public static void onOpen(ServerPlayer player) {
        ItemRules rules = ItemRules.server;
        Platform.INSTANCE.sendToPlayer(player, Payloads.Rules.of(rules));
        CollectionData.Entry entry = entry(player);
        // Favorites and hidden go through the same filter as items, so a rule change hides entries
        // without deleting the stored IDs.
        Platform.INSTANCE.sendToPlayer(player, new Payloads.Sync(true,
                shown(entry.items, rules), shown(entry.favorites, rules), shown(entry.hidden, rules),
                entry.blocks));
    }

    /**
     * A player's item IDs resolved to {@link Item}s, minus anything unknown to
     * the registry or forbidden by the current rules.
     */
    private static List<Item> shown(Iterable<ResourceLocation> ids, ItemRules rules) {
        List<Item> items = new ArrayList<>();
        for (ResourceLocation id : ids) {
            Optional<Item> item = BuiltInRegistries.ITEM.getOptional(id);
            // IDs the registry no longer knows are skipped here but stay in the saved sets.
            if (item.isPresent() && rules.allows(item.get()))
                items.add(item.get());
        }
        return items;
    }

    /** Records a new item. Only stacks the rules accept are counted. */
    public static void record(ServerPlayer player, ItemStack stack) {
        if (stack.isEmpty() || !ItemRules.server.canAdd(stack))
            return;
        CollectionData data = CollectionData.get(player.server);
        CollectionData.Entry entry = data.of(player.getUUID());
        // Set.add is false for an already collected item, so duplicates neither dirty the data nor
        // send a sync.
        if (entry.items.add(BuiltInRegistries.ITEM.getKey(stack.getItem()))) {
            data.setDirty();
            Platform.INSTANCE.sendToPlayer(player, Payloads.Sync.update(List.of(stack.getItem()), entry.blocks));
        }
    }

    /** Converts the item in the menu's input slot 0 into blocks. */
    public static void convert(ServerPlayer player, CollectionMenu menu) {
        // The slot is cleared only when the stack was accepted; rejected stacks stay in the input.
        if (convert(player, menu.input().getItem(0)))
            menu.input().setItem(0, ItemStack.EMPTY);
    }

    /** Converts a stack into blocks without taking it from any container. */
    public static boolean convert(ServerPlayer player, ItemStack stack) {
        if (stack.isEmpty() || !ItemRules.server.canAdd(stack))
            return false;
        CollectionData data = CollectionData.get(player.server);
        CollectionData.Entry entry = data.of(player.getUUID());
        Item item = stack.getItem();
        // Blocks are credited on every conversion, but the item list grows and syncs only on the
        // first one.
        boolean added = entry.items.add(BuiltInRegistries.ITEM.getKey(item));
        // The whole stack count is credited, so 64 converted items add 64 blocks.
        entry.blocks += stack.getCount();
        data.setDirty();
        player.level().playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 1.0f, 1.0f);
        Platform.INSTANCE.sendToPlayer(player, Payloads.Sync.update(added ? List.of(item) : List.of(), entry.blocks));
        return true;
    }

    /** Sets favorite/hide for an item. Uncollected items cannot be marked. Mutually exclusive. */
    public static void mark(ServerPlayer player, Item item, boolean favorite, boolean value) {
        // Marks are only accepted while the collection menu is open.
        if (!(player.containerMenu instanceof CollectionMenu))
            return;
        CollectionData data = CollectionData.get(player.server);
        CollectionData.Entry entry = data.of(player.getUUID());
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        if (!entry.items.contains(id))
            return;
        Set<ResourceLocation> set = favorite ? entry.favorites : entry.hidden;
        // Setting a mark also removes the opposite one, keeping favorite and hidden exclusive;
        // clearing a mark leaves the other set untouched.
        boolean changed = value ? set.add(id) : set.remove(id);
        if (value)
            changed |= (favorite ? entry.hidden : entry.favorites).remove(id);
        if (changed)
            data.setDirty();
    }

    /** Manual take: create up to {@code amount} copies, limited by blocks and inventory space. */
    public static void take(ServerPlayer player, Item item, int amount) {
        if (!(player.containerMenu instanceof CollectionMenu menu) || !menu.stillValid(player))
            return;
        ItemRules rules = ItemRules.server;
        CollectionData data = CollectionData.get(player.server);
        CollectionData.Entry entry = data.of(player.getUUID());
        if (!entry.items.contains(BuiltInRegistries.ITEM.getKey(item)) || !rules.allows(item))
            return; // not collected, or filtered out by the rules
        // blocksPerCopy is at least 1 (see ItemRules), so this never divides by zero.
        long byBlocks = entry.blocks / rules.blocksPerCopy;
        // Amounts below 1 count as 1. Example: 25 blocks at 4 per copy give byBlocks 6, so asking
        // for 10 yields 6. The result is at most MAX_TAKE, so the int cast fits.
        int total = (int) Math.min(Math.min(Math.max(amount, 1), MAX_TAKE), byBlocks);
        // Capping by free space first means the loop below rarely has leftovers.
        int deliverable = Math.min(total, freeSpace(player.getInventory(), new ItemStack(item)));
        if (deliverable <= 0)
            return;
        int given = 0;
        while (given < deliverable) {
            // Each stack is no larger than the item's max stack size.
            ItemStack stack = new ItemStack(item, Math.min(deliverable - given,
                    new ItemStack(item).getMaxStackSize()));
            int before = stack.getCount();
            player.getInventory().add(stack);
            // Inventory.add shrinks the stack by what it stored, so this counts only copies
            // actually delivered.
            given += before - stack.getCount();
            if (!stack.isEmpty())
                break; // inventory is full; stop instead of looping on a stack that cannot be stored
        }
        // Only delivered copies are paid for. Example: 6 given at 4 per copy costs 24 blocks.
        entry.blocks -= (long) given * rules.blocksPerCopy;
        data.setDirty();
        player.containerMenu.broadcastChanges();
        Platform.INSTANCE.sendToPlayer(player, Payloads.Sync.update(List.of(), entry.blocks));
    }

    /**
     * How many items of this prototype can currently be stored in the main
     * inventory: empty slots plus the remaining room of matching stacks.
     */
    private static int freeSpace(Inventory inventory, ItemStack template) {
        long free = 0;
        int limit = inventory.getMaxStackSize(template);
        // Only the main inventory list is counted, not armor or offhand.
        for (ItemStack stack : inventory.items) {
            if (stack.isEmpty())
                free += limit;
            else if (ItemStack.isSameItemSameComponents(stack, template))
                free += Math.max(0, limit - stack.getCount());
        }
        // Clamped so many large slots cannot overflow int.
        return (int) Math.min(free, Integer.MAX_VALUE);
    }
}
