// Stand-in for Minecraft 1.21.1's ServerGamePacketListenerImpl: a player's connection, seen from the server.
package net.minecraft.server.network;

import host.Channel;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(CustomPacketPayload payload) {
        Channel.toClient(payload);
    }
}
