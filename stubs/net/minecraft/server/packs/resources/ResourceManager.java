// Stand-in for Minecraft 1.21.1's ResourceManager: the data packs' files; the host reads them from the class path instead.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
    enum Empty implements ResourceManager {
        INSTANCE
    }
}
