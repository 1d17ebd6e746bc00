package dev.caldara.nekorocollectoredition.bag;

import dev.caldara.nekorocollectoredition.CeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The bag names, availability and sizes on this side, from the config or synced from the server.
 */
public final class BagNames {

    private BagNames() {
    }

    /** Indexed by {@code number - 1}; an empty name = the default name. */
    private static List<String> names = List.of();
    /** Indexed by {@code number - 1}: whether this bag is enabled. */
    private static List<Boolean> enabled = List.of();
    /** Indexed by {@code number - 1}: how many slots this bag has. */
    private static List<Integer> slots = List.of();

    public static void set(List<String> newNames, List<Boolean> newEnabled, List<Integer> newSlots) {
        // Copied, so later changes to the passed lists do not show here; List.copyOf throws on
        // null elements.
        names = List.copyOf(newNames);
        enabled = List.copyOf(newEnabled);
        slots = List.copyOf(newSlots);
    }

    /** Reads names, availability and size straight from the config. */
    public static void fromConfig(CeConfig config) {
        List<String> newNames = new ArrayList<>();
        List<Boolean> newEnabled = new ArrayList<>();
        List<Integer> newSlots = new ArrayList<>();
        for (int i = 1; i <= BagItem.COUNT; i++) {
            newNames.add(config.bag(i).name());
            newEnabled.add(config.bag(i).enabled());
            newSlots.add(config.bag(i).slots());
        }
        set(newNames, newEnabled, newSlots);
    }

    public static List<String> names() {
        return names;
    }

    public static List<Boolean> enabled() {
        return enabled;
    }

    public static List<Integer> slots() {
        return slots;
    }

    /** How many slots bag {@code number} has; unknown bags get {@link BagMenu#SIZE}. */
    public static int slots(int number) {
        // Before anything is set the lists are empty and every bag gets 54 slots; number 0 or
        // below throws.
        return number > slots.size() ? BagMenu.SIZE : slots.get(number - 1);
    }

    /** The name of bag {@code number}, or {@code null} if the config has none. */
    public static String name(int number) {
        if (number > names.size()) {
            return null; // no name yet: the item falls back to the translated default
        }
        String name = names.get(number - 1);
        // An empty configured name means the default, so null is returned.
        return name.isEmpty() ? null : name;
    }

    /** Whether bag {@code number} is enabled. Bags this side knows nothing about stay on. */
    public static boolean enabled(int number) {
        // Before any sync, or past the list's end, a bag counts as enabled.
        return number > enabled.size() || enabled.get(number - 1);
    }
}
