// Stand-in for NeoForge 21.1's PacketDistributor: sends payloads over the player's or the client's connection.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /**
     * Sends each payload as its own message, where NeoForge bundles several into one packet.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        player.connection.send(payload);
        for (CustomPacketPayload p : payloads) player.connection.send(p);
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft.getInstance().getConnection().send(payload);
        for (CustomPacketPayload p : payloads) Minecraft.getInstance().getConnection().send(p);
    }
}
