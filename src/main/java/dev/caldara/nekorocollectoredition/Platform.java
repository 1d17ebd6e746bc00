package dev.caldara.nekorocollectoredition;

import java.nio.file.Path;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/** The few calls that differ between the loaders; one implementation per loader. */
public interface Platform {
    Platform INSTANCE = load(Platform.class);

    /** The loader's config folder. */
    Path configDir();

    void sendToPlayer(ServerPlayer player, CustomPacketPayload payload);

    /**
     * The implementation of the running loader. One jar serves both loaders: the platform of a loader
     * that is not running fails to load for want of that loader's classes, and every other service is
     * taken from the same package as the platform that loaded.
     */
    static <T> T load(Class<T> type) {
        Iterator<T> found = ServiceLoader.load(type, Platform.class.getClassLoader()).iterator();
        while (true) {
            try {
                T service = found.next();
                if (type == Platform.class
                        || service.getClass().getPackageName().equals(INSTANCE.getClass().getPackageName())) {
                    return service;
                }
            } catch (ServiceConfigurationError e) {
                // another loader's implementation
            }
        }
    }
}
