package dev.caldara.nekorocollectoredition.client;

import dev.caldara.nekorocollectoredition.ItemRules;
import dev.caldara.nekorocollectoredition.Payloads;
import dev.caldara.nekorocollectoredition.bag.BagNames;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.item.Item;

/** Client-side mirror of the player's collection and the server's intake rules. */
public final class ClientCollection {
    private ClientCollection() {}

    /**
     * ITEMS keeps first-arrival order; KNOWN drops duplicates. Neither shrinks until a reset sync.
     */
    private static final List<Item> ITEMS = new ArrayList<>();
    private static final Set<Item> KNOWN = new HashSet<>();
    private static final Set<Item> FAVORITES = new HashSet<>();
    private static final Set<Item> HIDDEN = new HashSet<>();

    private static boolean showAll;
    private static long blocks;
    private static int version;

    /** Index into the take-amount presets. */
    private static int amountIndex;
    /** Whether the item menu is on, as last reported by the server. */
    private static boolean menuOn;

    /** Stores the item-menu status sent by the server. */
    public static void onStatus(Payloads.Status payload) {
        menuOn = payload.menu();
    }

    public static void reset() {
        // Only the menu status is cleared; the collection mirror stays until the next reset sync.
        menuOn = false;
    }

    /** Whether the item menu is on. */
    public static boolean menuOn() {
        return menuOn;
    }

    /** Asks the server to open the collection. */
    public static void requestOpen() {
        ClientPlatform.INSTANCE.sendToServer(new Payloads.OpenCollection());
    }

    public static void onRules(Payloads.Rules payload) {
        ItemRules.client = ItemRules.of(payload.kinds(), payload.kindsMods(), payload.furniture(),
                payload.blocksPerCopy(), payload.takeAmounts(), payload.allowed(), payload.blocked());
        showAll = payload.showAll();
        version++;
    }

    public static void onBags(Payloads.Bags payload) {
        BagNames.set(payload.names(), payload.enabled(), payload.slots());
    }

    public static void onSync(Payloads.Sync payload) {
        // A reset sync replaces everything; otherwise the payload is a delta and marks are only
        // added, never removed.
        if (payload.reset()) {
            ITEMS.clear();
            KNOWN.clear();
            FAVORITES.clear();
            HIDDEN.clear();
        }
        FAVORITES.addAll(payload.favorites());
        HIDDEN.addAll(payload.hidden());
        for (Item item : payload.items()) {
            if (KNOWN.add(item)) ITEMS.add(item);
        }
        blocks = payload.blocks();
        version++;
    }

    public static List<Item> items() {
        // This is the live list, so it changes on later syncs.
        return ITEMS;
    }

    /** Whether the server's show-all setting is on. */
    public static boolean showAll() {
        return showAll;
    }

    /** Whether the player has ever collected this item (survives taking it out). */
    public static boolean has(Item item) {
        return KNOWN.contains(item);
    }

    /** Whether the player has favorited this item (synced from the server's record). */
    public static boolean isFavorite(Item item) {
        return FAVORITES.contains(item);
    }

    /** Whether the player has hidden this item (synced from the server's record). */
    public static boolean isHidden(Item item) {
        return HIDDEN.contains(item);
    }

    /** Flip a Favorite/Hidden mark and tell the server; turning one on switches the other off. */
    public static void toggle(Item item, boolean favorite) {
        Set<Item> set = favorite ? FAVORITES : HIDDEN;
        boolean value = !set.contains(item);
        if (value) {
            set.add(item);
            (favorite ? HIDDEN : FAVORITES).remove(item);
        } else {
            set.remove(item);
        }
        // The local change shows at once, without waiting for the server.
        ClientPlatform.INSTANCE.sendToServer(new Payloads.Mark(item, favorite, value));
        version++;
    }

    /** Bumps whenever the collection, its marks or the rules change. */
    public static int version() {
        return version;
    }

    /** Stored amount in blocks, as synced by the server. */
    public static long blocks() {
        return blocks;
    }

    /** Blocks per item copy from the server's rules; 10 until the rules arrive. */
    public static int blocksPerCopy() {
        ItemRules rules = ItemRules.client;
        return rules == null ? 10 : rules.blocksPerCopy;
    }

    /** The selected take amount from the server's presets. */
    public static int amount() {
        List<Integer> amounts = amounts();
        // Wrapped on read because the preset list may shrink when new rules arrive.
        return amounts.get(Math.floorMod(amountIndex, amounts.size()));
    }

    /** Cycle the take amount by one preset step. */
    public static void nextAmount(boolean back) {
        amountIndex = Math.floorMod(amountIndex + (back ? -1 : 1), amounts().size());
    }

    private static List<Integer> amounts() {
        ItemRules rules = ItemRules.client;
        return rules == null ? List.of(1) : rules.takeAmounts;
    }

    /** A take amount on the button: "1".."9999", then shortened like the counters ("10k", "1.5M", "1G"). */
    public static String amountLabel(int n) {
        // Example: 9999 stays "9999", 10000 becomes "10k".
        return n < 10_000 ? Integer.toString(n) : shortNumber(n);
    }

    /** Shortens big numbers the way counters do: up to 999, then "1k"/"1.5k" .. "999k", then M and G. */
    public static String shortNumber(long n) {
        if (n < 1_000) return Long.toString(n);
        if (n < 1_000_000) return withUnit(n, 1_000, "k");
        if (n < 1_000_000_000) return withUnit(n, 1_000_000, "M");
        return withUnit(n, 1_000_000_000, "G");
    }

    // One decimal below 10 units, whole units above: 1235 -> "1.2k", 12345 -> "12k", 123456 -> "123k".
    private static String withUnit(long n, long unit, String suffix) {
        // Tenths truncate, so 1999 gives "1.9k", and 1000 gives "1k", not "1.0k".
        long tenths = n * 10 / unit;
        return tenths < 100 && tenths % 10 != 0
                ? tenths / 10 + "." + tenths % 10 + suffix : tenths / 10 + suffix;
    }

    /** Stored amount expressed in item copies, with one decimal. */
    public static String copies() {
        // Example: 25 blocks at 10 per copy give 25 tenths, "2.5"; from 1000 copies on, the
        // decimal is dropped, as in "1k".
        long tenths = blocks * 10 / blocksPerCopy();
        return tenths < 10_000 ? tenths / 10 + "." + tenths % 10 : shortNumber(tenths / 10);
    }
}
