// Stand-in for Minecraft 1.21.1's ClientPacketListener: the client's connection to the server of this JVM.
package net.minecraft.client.multiplayer;

import host.Channel;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;

public class ClientPacketListener {
    private final SessionSearchTrees searchTrees = new SessionSearchTrees();

    /** Hands the payload to the server's handler for the one player. */
    public void send(CustomPacketPayload payload) {
        Channel.toServer(Minecraft.getInstance().getSingleplayerServer().getPlayerList().getPlayers().get(0), payload);
    }

    public SessionSearchTrees searchTrees() {
        return searchTrees;
    }

    public FeatureFlagSet enabledFeatures() {
        return FeatureFlags.DEFAULT_FLAGS;
    }
}
