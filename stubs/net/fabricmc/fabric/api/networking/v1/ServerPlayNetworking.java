// Stand-in for Fabric API's ServerPlayNetworking: server-bound payload receivers and sending to a player.
package net.fabricmc.fabric.api.networking.v1;

import host.Channel;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    /**
     * This always returns true, even when the type already has a receiver; Fabric returns false
     * then.
     */
    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        Channel.handler(false, type, (payload, player) -> handler.receive(payload, new Context((ServerPlayer) player)));
        return true;
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        player.connection.send(payload);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(ServerPlayer player) {
        public MinecraftServer server() {
            return player.server;
        }
    }
}
