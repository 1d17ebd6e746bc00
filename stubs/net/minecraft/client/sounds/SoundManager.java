// Stand-in for Minecraft 1.21.1's SoundManager: there is no audio, so playing does nothing.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public final class SoundManager {
    public void play(SoundInstance sound) {
    }
}
