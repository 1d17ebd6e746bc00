/*
 * Lists the three pickup modes, turns each into a lower-case id and back, and steps through them
 * in either direction.
 */
package dev.caldara.nekorocollectoredition.bag;

import java.util.Locale;

/** How a bag treats picked-up items. */
public enum PickupMode {
    ALL,
    MATCHING,
    OFF;

    public PickupMode next(boolean back) {
        PickupMode[] all = values();
        // floorMod wraps both ends, so OFF forwards gives ALL and ALL backwards gives OFF.
        return all[Math.floorMod(ordinal() + (back ? -1 : 1), all.length)];
    }

    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public static PickupMode byId(String id, PickupMode fallback) {
        for (PickupMode mode : values()) {
            if (mode.id().equals(id)) return mode;
        }
        return fallback;
    }

    public static PickupMode byOrdinal(int ordinal) {
        PickupMode[] all = values();
        // Any out-of-range ordinal falls back to OFF.
        return ordinal >= 0 && ordinal < all.length ? all[ordinal] : OFF;
    }
}
