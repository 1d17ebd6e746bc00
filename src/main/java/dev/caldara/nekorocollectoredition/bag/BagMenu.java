package dev.caldara.nekorocollectoredition.bag;

import dev.caldara.nekorocollectoredition.NekoroCollectorEdition;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The bag's screen: the bag's slots above, the player's inventory and hotbar below.
 *
 * <p>On the server, {@link #quickMoveStack(Player, int)} fills the whole bag, not only the rows on screen: matching
 * stacks first, then free slots.
 */
public final class BagMenu extends AbstractContainerMenu {

    /** How many bag slots the menu shows. */
    public static final int SIZE = 54;

    /** How many rows of the bag are drawn at once; bigger bags scroll, up to {@link #MAX_SLOTS}. */
    public static final int ROWS = 6;

    /** Menu button ids from here on scroll to row {@code id - BUTTON_SCROLL}. */
    public static final int BUTTON_SCROLL = 100;

    public static final int MAX_SLOTS = 256;

    /** The inventory slot of the off hand. */
    public static final int OFFHAND = 40;

    /** The menu button sent when the pickup mode button is left-clicked. */
    public static final int BUTTON_PICKUP_NEXT = 0;
    /** The menu button sent when the pickup mode button is right-clicked. */
    public static final int BUTTON_PICKUP_BACK = 1;

    private final Container bag;
    private final int capacity;
    /** The inventory slot the bag item is in; -1 when it is not an inventory item. */
    private final int lockedSlot;
    private final ItemStack bagStack;
    private final Predicate<ItemStack> accepts;
    private final Supplier<PickupMode> getPickup;
    private final Consumer<PickupMode> setPickup;
    /** The pickup mode, synced to the client. */
    private final DataSlot pickup = DataSlot.standalone();
    /** The first row drawn, synced to the client. */
    private final DataSlot scroll = DataSlot.standalone();

    /** The client side of the menu: there is no bag item to mirror, so its content waits for the first sync. */
    public BagMenu(int id, Inventory inventory) {
        // The client container always has 54 slots, the most the screen shows; with no bag opened
        // yet it assumes 54 slots.
        this(id, inventory, new SimpleContainer(SIZE), BagItem.clientOpening != null ? BagItem.clientOpening.slots() : SIZE, -1,
            ItemStack.EMPTY, clientAccepts(), () -> PickupMode.OFF, mode -> { });
    }

    /** What the client draws as fitting in the bag - the server checks for real in {@link #insert}. */
    private static Predicate<ItemStack> clientAccepts() {
        BagItem bag = BagItem.clientOpening;
        // Without a known bag the client only keeps other bags out.
        return bag != null ? bag::accepts : stack -> !(stack.getItem() instanceof BagItem);
    }

    /**
     * The server side of the menu.
     *
     * @param accepts       what may go into the bag
     * @param getPickup     what pick-up is switched to right now
     * @param setPickup     switches it, from the pickup buttons
     */
    public BagMenu(int id, Inventory inventory, Container bag, int capacity, int lockedSlot, ItemStack bagStack,
                   Predicate<ItemStack> accepts, Supplier<PickupMode> getPickup, Consumer<PickupMode> setPickup) {
        super(NekoroCollectorEdition.BAG_MENU.get(), id);
        this.bag = bag;
        this.capacity = capacity;
        this.lockedSlot = lockedSlot;
        this.bagStack = bagStack;
        this.accepts = accepts;
        this.getPickup = getPickup;
        this.setPickup = setPickup;
        // Paired with stopOpen in removed().
        bag.startOpen(inventory.player);

        // The client gets the plain container, whose content arrives with the sync; the server gets a view of
        // the rows scrolled to.
        Container view = inventory.player.level().isClientSide ? bag : new View();
        for (int i = 0; i < SIZE; i++) {
            int place = i;
            // Nine columns 18 pixels apart; e.g. slot 10 sits at x 26, y 36.
            addSlot(new Slot(view, i, 8 + i % 9 * 18, 18 + i / 9 * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    // Screen slots past the shown rows or past the bag's size are hidden and take
                    // nothing.
                    return used(place) && accepts.test(stack);
                }

                @Override
                public boolean isActive() {
                    return used(place);
                }
            });
        }
        // The player's inventory and hotbar move with the number of bag rows drawn.
        int offset = (shownRows() - 4) * 18;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Indexes 9-35 are the main inventory; the hotbar (0-8) follows below.
                addPlayerSlot(inventory, col + row * 9 + 9, 8 + col * 18, 103 + row * 18 + offset);
            }
        }
        for (int col = 0; col < 9; col++) {
            addPlayerSlot(inventory, col, 8 + col * 18, 161 + offset);
        }
        // Set before the slot is registered so the first sync already carries the current mode.
        pickup.set(getPickup.get().ordinal());
        addDataSlot(pickup);
        addDataSlot(scroll);
    }

    /** Whether the screen slot {@code place} shows a slot of the bag. */
    private boolean used(int place) {
        // E.g. 20 slots at scroll 0: three rows shown, screen slots 0-19 used, 20-26 hidden.
        return place < shownRows() * 9 && scroll.get() * 9 + place < capacity;
    }

    /** How many rows of this bag the screen draws: its real height, up to {@link #ROWS}. */
    public int shownRows() {
        // Rounds up to whole rows: 55 slots -> 7 rows, 6 shown; 256 slots -> 29 rows.
        return Math.min(ROWS, (capacity + 8) / 9);
    }

    /** How many rows a bag of this size can be scrolled - 0 when it fits on screen. */
    public int maxScroll() {
        // E.g. 55 slots -> 1, 256 slots -> 23; never negative.
        return (capacity + 8) / 9 - shownRows();
    }

    /** The first row drawn. */
    public int scroll() {
        return scroll.get();
    }

    /** A player inventory slot, unless it holds the bag itself - which may not be taken out. */
    private void addPlayerSlot(Inventory inventory, int index, int x, int y) {
        // The slot holding the bag can neither be taken from nor put into.
        if (index != lockedSlot) {
            addSlot(new Slot(inventory, index, x, y));
            return;
        }
        addSlot(new Slot(inventory, index, x, y) {
            @Override
            public boolean mayPickup(Player player) {
                return false;
            }

            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
    }

    ItemStack bagStack() {
        return bagStack;
    }

    public PickupMode pickupMode() {
        return PickupMode.byOrdinal(pickup.get());
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id >= BUTTON_SCROLL) {
            // Button 100 + n scrolls to row n, clamped to 0..maxScroll().
            scroll.set(Math.max(0, Math.min(maxScroll(), id - BUTTON_SCROLL)));
            return true;
        }
        // Any other id below 100 is refused.
        if (id != BUTTON_PICKUP_NEXT && id != BUTTON_PICKUP_BACK) {
            return false;
        }
        // A right click passes true to next(), a left click false.
        PickupMode mode = getPickup.get().next(id == BUTTON_PICKUP_BACK);
        setPickup.accept(mode);
        // Keep the synced copy for the screen in step.
        pickup.set(mode.ordinal());
        return true;
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // The bag itself may not be taken out: a hotbar or off hand swap that would move it is ignored.
        if (lockedSlot >= 0 && clickType == ClickType.SWAP
            && (button == lockedSlot || button == OFFHAND && lockedSlot == OFFHAND)) {
            return;
        }
        super.clicked(slotId, button, clickType, player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack before = stack.copy();
        // From the bag to the player's slots, filled from the last one, so the hotbar first.
        if (index < SIZE) {
            if (!moveItemStackTo(stack, SIZE, slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else if (player.level().isClientSide) {
            // On the client only the slots on screen are filled; the server answers with the real content.
            if (!moveItemStackTo(stack, 0, SIZE, false)) {
                return ItemStack.EMPTY;
            }
        } else if (!insert(stack)) {
            // Returning empty when nothing moved ends vanilla's repeated shift-click; returning
            // the copy makes it try again while the slot still holds the same item.
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return before;
    }

    /** Puts the stack into the bag - matching stacks first, then free slots. */
    private boolean insert(ItemStack stack) {
        if (!accepts.test(stack)) {
            return false;
        }
        int before = stack.getCount();
        // The most one bag slot may hold of this stack.
        int limit = bag.getMaxStackSize(stack);
        for (int i = 0; i < capacity && !stack.isEmpty(); i++) {
            ItemStack in = bag.getItem(i);
            // First pass: top up existing stacks of the same item and components anywhere in the
            // bag.
            if (ItemStack.isSameItemSameComponents(in, stack) && in.getCount() < limit) {
                int moved = Math.min(limit - in.getCount(), stack.getCount());
                in.grow(moved);
                stack.shrink(moved);
            }
        }
        // Second pass: the rest goes into empty slots, at most limit per slot.
        for (int i = 0; i < capacity && !stack.isEmpty(); i++) {
            if (bag.getItem(i).isEmpty()) {
                bag.setItem(i, stack.split(Math.min(limit, stack.getCount())));
            }
        }
        bag.setChanged();
        // True as soon as at least one item went in.
        return stack.getCount() != before;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        bag.stopOpen(player);
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu closes once the locked slot no longer holds this very stack object; without a
        // locked slot it stays open.
        return lockedSlot < 0 || player.getInventory().getItem(lockedSlot) == bagStack;
    }

    /** The rows of the bag on screen, starting at the scrolled row. */
    private final class View implements Container, Supplier<List<Slot>> {

        @Override
        public List<Slot> get() {
            // Every bag slot, not only the rows on screen, with the bag's filter.
            List<Slot> all = new ArrayList<>();
            for (int i = 0; i < capacity; i++) {
                all.add(new Slot(bag, i, 0, 0) {
                    @Override
                    public boolean mayPlace(ItemStack stack) {
                        return accepts.test(stack);
                    }
                });
            }
            return all;
        }

        /** The bag slot the screen slot {@code place} shows. */
        private int index(int place) {
            // E.g. scroll 2, place 0 -> bag slot 18.
            return scroll.get() * 9 + place;
        }

        private boolean inBag(int place) {
            return index(place) < capacity;
        }

        @Override
        public int getContainerSize() {
            // Always 54 screen slots; those past the bag's size read as empty and ignore writes.
            return SIZE;
        }

        @Override
        public boolean isEmpty() {
            // Reports the whole bag, not just the rows shown.
            return bag.isEmpty();
        }

        @Override
        public ItemStack getItem(int place) {
            return inBag(place) ? bag.getItem(index(place)) : ItemStack.EMPTY;
        }

        @Override
        public ItemStack removeItem(int place, int amount) {
            return inBag(place) ? bag.removeItem(index(place), amount) : ItemStack.EMPTY;
        }

        @Override
        public ItemStack removeItemNoUpdate(int place) {
            return inBag(place) ? bag.removeItemNoUpdate(index(place)) : ItemStack.EMPTY;
        }

        @Override
        public void setItem(int place, ItemStack stack) {
            if (inBag(place)) {
                bag.setItem(index(place), stack);
            }
        }

        @Override
        public int getMaxStackSize() {
            return bag.getMaxStackSize();
        }

        @Override
        public void setChanged() {
            bag.setChanged();
        }

        @Override
        public boolean stillValid(Player player) {
            // Whether the menu stays open is decided by BagMenu.stillValid.
            return true;
        }

        @Override
        public void clearContent() {
        }
    }
}
