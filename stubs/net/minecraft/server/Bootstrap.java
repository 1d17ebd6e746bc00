// Stand-in for Minecraft 1.21.1's Bootstrap: fills the static registries with the vanilla content, once.
package net.minecraft.server;

import java.util.Objects;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;

public final class Bootstrap {
    private static volatile boolean isBootstrapped;

    private Bootstrap() {}

    public static synchronized void bootStrap() {
        if (isBootstrapped) return;
        isBootstrapped = true;
        // Touching a field runs the class's static initialiser, which registers its content.
        Objects.requireNonNull(SoundEvents.UI_BUTTON_CLICK);
        Objects.requireNonNull(Items.AIR);
        Objects.requireNonNull(CreativeModeTabs.SEARCH);
    }
}
