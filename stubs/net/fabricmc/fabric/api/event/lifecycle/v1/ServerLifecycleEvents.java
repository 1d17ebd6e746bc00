// Stand-in for Fabric API's ServerLifecycleEvents: server start and data pack reload callbacks.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Only two of Fabric API's server lifecycle events exist here; SERVER_STARTED, SERVER_STOPPING and
 * others are absent.
 */
public final class ServerLifecycleEvents {
    public static final Event<ServerStarting> SERVER_STARTING =
            new Event<>(ls -> server -> ls.forEach(l -> l.onServerStarting(server)));
    public static final Event<EndDataPackReload> END_DATA_PACK_RELOAD =
            new Event<>(ls -> (server, resources, success) -> ls.forEach(l -> l.endDataPackReload(server, resources, success)));

    private ServerLifecycleEvents() {
    }

    @FunctionalInterface
    public interface ServerStarting {
        void onServerStarting(MinecraftServer server);
    }

    @FunctionalInterface
    public interface EndDataPackReload {
        void endDataPackReload(MinecraftServer server, ResourceManager resourceManager, boolean success);
    }
}
