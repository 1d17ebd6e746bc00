// Stand-in for NeoForge 21.1's FMLPaths: the game's folders; the launcher sets them from its game folder.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private Path path = Path.of("config").toAbsolutePath();

    public Path get() {
        return path;
    }

    public static void loadAbsolutePaths(Path gameDir) {
        CONFIGDIR.path = gameDir.resolve("config");
    }
}
