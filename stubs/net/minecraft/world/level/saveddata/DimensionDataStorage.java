// Stand-in for Minecraft 1.21.1's DimensionDataStorage: loads and saves a level's SavedData as data/<name>.dat.
package net.minecraft.world.level.saveddata;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public class DimensionDataStorage {
    /** The data version of Minecraft 1.21.1, written next to the data. */
    private static final int DATA_VERSION = 3955;
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Path dataFolder;
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
        this.registries = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        // The factory's data fix type goes unused, so stored data is read without upgrading, and a
        // failed read throws where Minecraft logs it and makes new data.
        return (T) cache.computeIfAbsent(name, key -> {
            Path file = dataFolder.resolve(name + ".dat");
            if (!Files.exists(file)) {
                return factory.constructor().get();
            }
            try {
                return factory.deserializer().apply(NbtIo.read(file).getCompound("data"), registries);
            } catch (IOException e) {
                throw new UncheckedIOException("Reading " + file + " failed", e);
            }
        });
    }

    /** Writes every dirty data to its file. */
    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) {
                return;
            }
            CompoundTag tag = new CompoundTag();
            tag.put("data", data.save(new CompoundTag(), registries));
            tag.putInt("DataVersion", DATA_VERSION);
            try {
                Files.createDirectories(dataFolder);
                NbtIo.write(tag, dataFolder.resolve(name + ".dat"));
            } catch (IOException e) {
                // Throws where Minecraft logs the failed save.
                throw new UncheckedIOException("Writing " + name + " failed", e);
            }
            data.setDirty(false);
        });
    }
}
