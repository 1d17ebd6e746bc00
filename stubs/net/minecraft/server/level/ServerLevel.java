// Stand-in for Minecraft 1.21.1's ServerLevel: the server's world, with its saved data.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.HashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.DimensionDataStorage;

/**
 * Unlike Minecraft's ServerLevel, which keeps blocks in chunks, this stub keeps them in a plain
 * in-memory map.
 */
public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, Path worldFolder) {
        super(false, new HashMap<>(), server.registryAccess());
        this.dataStorage = new DimensionDataStorage(worldFolder.resolve("data"));
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }
}
