package dev.caldara.nekorocollectoredition.bag;

import dev.caldara.nekorocollectoredition.CeConfig;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;

/** Everything around opening and filling a bag. */
public final class BagService {
    private static final String PICKUP = "nekoro_pickup";

    private BagService() {
    }

    /**
     * The content and pickup mode of one opened bag - wherever it is stored. Inventory bags keep
     * both in the bag stack itself, ender bags per player in the saved data.
     */
    private record Opened(Container items, PickupMode pickup, Consumer<PickupMode> setPickup) {
    }

    /** Loads a bag's content and pickup mode, wired so that changes are saved back. */
    private static Opened of(ServerPlayer player, ItemStack stack, BagItem bag) {
        // Ender bags share one store per player and bag kind, so nothing is kept in the stack.
        if (bag.enderStorage()) {
            BagData.Storage storage = BagData.get(player.server).of(player.getUUID(), bag.kind());
            return new Opened(storage.items, storage.pickup(bag.defaultPickup()), storage::setPickup);
        }
        // Always 256 slots, whatever bag.slots() is.
        var items = new SimpleContainer(BagMenu.MAX_SLOTS);
        var contents = stack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
        contents.copyInto(items.getItems());
        // The bag is the stack itself, so every change is written back into its container component.
        items.addListener(container -> stack.set(DataComponents.CONTAINER,
                ItemContainerContents.fromItems(items.getItems())));
        // A missing key reads as an empty string, which byId turns into the bag's default mode.
        String saved = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag().getString(PICKUP);
        return new Opened(items, PickupMode.byId(saved, bag.defaultPickup()),
                mode -> CustomData.update(DataComponents.CUSTOM_DATA, stack,
                        tag -> tag.putString(PICKUP, mode.id())));
    }

    /** Opens the bag menu for the given stack; slot is its inventory slot. */
    public static void open(ServerPlayer player, ItemStack stack, int slot) {
        if (!(stack.getItem() instanceof BagItem bag)) return;
        Opened opened = of(player, stack, bag);
        boolean ender = bag.enderStorage();
        // A one-element array, so the menu's setter can change what its getter returns.
        PickupMode[] pickup = {opened.pickup()};
        player.openMenu(new SimpleMenuProvider(
                (id, inventory, viewer) -> new BagMenu(id, inventory, opened.items(), bag.slots(),
                        // Ender bags are not tied to an inventory slot or stack.
                        ender ? -1 : slot, ender ? ItemStack.EMPTY : stack, bag::accepts,
                        () -> pickup[0],
                        mode -> {
                            pickup[0] = mode;
                            opened.setPickup().accept(mode);
                        }),
                stack.getHoverName()));
    }

    /**
     * Puts a picked-up item into the player's bags. Returns true if it consumed the whole pickup.
     */
    public static boolean onPickup(ServerPlayer player, ItemEntity entity) {
        if (!CeConfig.get().autoPickup) return false;
        ItemStack stack = entity.getItem();
        // Bags are never put into bags.
        if (stack.isEmpty() || stack.getItem() instanceof BagItem) return false;
        int before = stack.getCount();
        var inventory = player.getInventory();
        // Main inventory first, in slot order, then the offhand. Whatever one bag can't take moves
        // on to the next.
        for (int i = 0; i < inventory.items.size() && !stack.isEmpty(); i++) {
            fill(player, inventory.items.get(i), stack);
        }
        if (!stack.isEmpty()) fill(player, inventory.offhand.get(0), stack);
        int taken = before - stack.getCount();
        // Nothing fit, so the entity is left as it was.
        if (taken == 0) return false;
        if (stack.isEmpty()) {
            // Plays the pickup for the player, then removes the entity.
            player.take(entity, taken);
            entity.discard();
            return true;
        }
        // The stack was shrunk in place. Setting a copy makes the entity register and sync the new
        // count, and returning false leaves the rest to the normal pickup.
        entity.setItem(stack.copy());
        return false;
    }

    /** Moves as much of the stack as fits and is allowed into one bag stack. */
    private static void fill(ServerPlayer player, ItemStack bagStack, ItemStack stack) {
        if (!(bagStack.getItem() instanceof BagItem bag) || !bag.accepts(stack)) return;
        // Skip the bag the player has open right now.
        if (player.containerMenu instanceof BagMenu menu && menu.bagStack() == bagStack) return;
        Opened opened = of(player, bagStack, bag);
        switch (opened.pickup()) {
            case OFF -> {
                return;
            }
            case MATCHING -> {
                boolean holds = false;
                // Searches the whole container, not only the usable slots.
                for (int i = 0; i < opened.items().getContainerSize() && !holds; i++) {
                    holds = ItemStack.isSameItemSameComponents(opened.items().getItem(i), stack);
                }
                if (!holds) return;
            }
            default -> {
            }
        }
        Container items = opened.items();
        // The lower of the container's and the item's stack limit.
        int limit = items.getMaxStackSize(stack);
        // Only the bag's usable slots.
        int size = Math.min(items.getContainerSize(), bag.slots());
        // Two passes: matching stacks are topped up first, so a new slot is only used once those
        // are full. Example: 40 in a slot with limit 64 takes 24 of a 30 pickup, and the other 6
        // go to the first empty slot.
        for (int i = 0; i < size && !stack.isEmpty(); i++) {
            ItemStack in = items.getItem(i);
            if (ItemStack.isSameItemSameComponents(in, stack) && in.getCount() < limit) {
                int moved = Math.min(limit - in.getCount(), stack.getCount());
                in.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < size && !stack.isEmpty(); i++) {
            if (items.getItem(i).isEmpty()) {
                items.setItem(i, stack.split(Math.min(limit, stack.getCount())));
            }
        }
        // Fires the listeners, which for an inventory bag write the content back into the stack.
        items.setChanged();
    }
}
