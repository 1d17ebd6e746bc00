// Stand-in for Fabric API's CommonLifecycleEvents: the tags-loaded callback.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.RegistryAccess;

public final class CommonLifecycleEvents {
    public static final Event<TagsLoaded> TAGS_LOADED =
            new Event<>(ls -> (registries, client) -> ls.forEach(l -> l.onTagsLoaded(registries, client)));

    private CommonLifecycleEvents() {
    }

    @FunctionalInterface
    public interface TagsLoaded {
        void onTagsLoaded(RegistryAccess registries, boolean client);
    }
}
