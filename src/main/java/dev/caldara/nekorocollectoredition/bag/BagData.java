package dev.caldara.nekorocollectoredition.bag;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * What the bag items hold, per player, kept in the save.
 *
 * <p>All bags with the same id share one storage per player - it hangs under the player's id, not their name.
 */
public final class BagData extends SavedData {

    /** The storage of one bag kind: the items, and what it picks up on its own. */
    public final class Storage {
        public final SimpleContainer items = new SimpleContainer(BagMenu.MAX_SLOTS);
        /** {@code null}: not set yet - the bag's config decides. */
        private PickupMode pickup;

        Storage() {
            // Every change to the items marks the save data dirty; without it item moves would not
            // be written out.
            items.addListener(container -> setDirty());
        }

        /** What the bag picks up: the player's choice, or the configured default until they make one. */
        public PickupMode pickup(PickupMode fallback) {
            return pickup != null ? pickup : fallback;
        }

        public void setPickup(PickupMode pickup) {
            this.pickup = pickup;
            setDirty();
        }
    }

    private static final String FILE = "nekorocollectoredition_bags";
    // No game data fixer runs on the bags' own data.
    private static final SavedData.Factory<BagData> FACTORY = new SavedData.Factory<>(
        BagData::new, BagData::load, null);

    private final Map<UUID, Map<String, Storage>> players = new HashMap<>();

    /** The data of the server - kept on the overworld, whatever dimension the bag is opened in. */
    public static BagData get(MinecraftServer server) {
        // Always the overworld's storage, so there is one file per server whatever dimension the
        // player is in.
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, FILE);
    }

    /** The storage of {@code kind} for {@code player}, made empty on first use. */
    public Storage of(UUID player, String kind) {
        // Making an empty storage does not mark the data dirty; it is only saved once something is
        // put in or a mode is set.
        return players.computeIfAbsent(player, id -> new HashMap<>()).computeIfAbsent(kind, k -> new Storage());
    }

    private static BagData load(CompoundTag tag, HolderLookup.Provider registries) {
        BagData data = new BagData();
        for (Tag t : tag.getList("players", Tag.TAG_COMPOUND)) {
            CompoundTag p = (CompoundTag) t;
            // Entries without a player id are dropped on load.
            if (!p.hasUUID("uuid")) {
                continue;
            }
            CompoundTag bags = p.getCompound("bags");
            for (String kind : bags.getAllKeys()) {
                CompoundTag b = bags.getCompound(kind);
                Storage storage = data.of(p.getUUID("uuid"), kind);
                // The container always has MAX_SLOTS slots, so items saved for a bigger bag are
                // kept even if its configured size shrinks.
                ContainerHelper.loadAllItems(b, storage.items.getItems(), registries);
                if (b.contains("pickup_mode")) {
                    // With null as the fallback, an unreadable stored mode stays unset and the
                    // config default applies.
                    storage.pickup = PickupMode.byId(b.getString("pickup_mode"), null);
                }
            }
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        players.forEach((uuid, bags) -> {
            CompoundTag p = new CompoundTag();
            p.putUUID("uuid", uuid);
            CompoundTag all = new CompoundTag();
            bags.forEach((kind, storage) -> {
                CompoundTag b = ContainerHelper.saveAllItems(new CompoundTag(), storage.items.getItems(), registries);
                // Only a choice the player made is written, so an unset mode still follows the
                // config after a reload.
                if (storage.pickup != null) {
                    b.putString("pickup_mode", storage.pickup.id());
                }
                all.put(kind, b);
            });
            p.put("bags", all);
            list.add(p);
        });
        tag.put("players", list);
        return tag;
    }
}
