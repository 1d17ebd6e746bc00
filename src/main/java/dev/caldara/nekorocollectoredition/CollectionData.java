package dev.caldara.nekorocollectoredition;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Saves every player's collection in the server's world data.
 *
 * <p>A collection is the items a player collected, his favorites, his hidden items
 * and his converted blocks, stored per player UUID. Items are stored as registry ids.</p>
 */
public final class CollectionData extends SavedData {
    /** Everything one player owns. */
    public static final class Entry {
        /** The collection itself, in the order items were added. */
        public final Set<ResourceLocation> items = new LinkedHashSet<>();
        /**
         * Items the player marked as favorites, in the order they were marked.
         */
        public final Set<ResourceLocation> favorites = new LinkedHashSet<>();
        /** Items the player hid from the collection. */
        public final Set<ResourceLocation> hidden = new LinkedHashSet<>();
        /** How many blocks were converted into points. */
        public long blocks;
    }

    /**
     * Name the data is stored under in the world's saved data.
     */
    private static final String FILE = "nekorocollectoredition";

    /**
     * A new world uses the empty constructor, and an existing save goes through load(); no game
     * data fixer runs on it.
     */
    private static final Factory<CollectionData> FACTORY = new Factory<>(CollectionData::new,
            CollectionData::load, null);

    private final Map<UUID, Entry> players = new HashMap<>();

    /** The collection data of this server. Created on first use. */
    public static CollectionData get(MinecraftServer server) {
        // Kept in the overworld's data storage, so there is one collection store for the whole
        // server.
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, FILE);
    }

    /** The entry of one player, created on first use. */
    public Entry of(UUID player) {
        // Looking up a player who has no entry adds an empty one, which save() then writes.
        return players.computeIfAbsent(player, id -> new Entry());
    }

    private static CollectionData load(CompoundTag tag, HolderLookup.Provider registries) {
        CollectionData data = new CollectionData();
        // Entries that are not compounds yield an empty list, so such data loads as no players.
        for (Tag t : tag.getList("players", Tag.TAG_COMPOUND)) {
            CompoundTag p = (CompoundTag) t;
            // Entries without a uuid are skipped.
            if (!p.hasUUID("uuid")) {
                continue;
            }
            Entry entry = data.of(p.getUUID("uuid"));
            // Negative stored counts are read as 0.
            entry.blocks = Math.max(0, p.getLong("blocks"));
            readIds(p, "items", entry.items);
            readIds(p, "favorites", entry.favorites);
            readIds(p, "hidden", entry.hidden);
        }
        return data;
    }

    private static void readIds(CompoundTag tag, String key, Set<ResourceLocation> into) {
        for (Tag item : tag.getList(key, Tag.TAG_STRING)) {
            // Ids that do not parse are dropped, and duplicates collapse in the set.
            ResourceLocation id = ResourceLocation.tryParse(item.getAsString());
            if (id != null) {
                into.add(id);
            }
        }
    }

    private static ListTag writeIds(Set<ResourceLocation> ids) {
        ListTag list = new ListTag();
        ids.forEach(id -> list.add(StringTag.valueOf(id.toString())));
        return list;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        players.forEach((uuid, entry) -> {
            CompoundTag p = new CompoundTag();
            p.putUUID("uuid", uuid);
            p.putLong("blocks", entry.blocks);
            p.put("items", writeIds(entry.items));
            p.put("favorites", writeIds(entry.favorites));
            p.put("hidden", writeIds(entry.hidden));
            list.add(p);
        });
        tag.put("players", list);
        return tag;
    }
}
