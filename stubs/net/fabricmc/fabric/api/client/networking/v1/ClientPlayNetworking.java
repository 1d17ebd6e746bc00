// Stand-in for Fabric API's ClientPlayNetworking: client-bound payload receivers and sending to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import host.Channel;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    /**
     * This always returns true, even when the type already has a receiver; Fabric returns false
     * then.
     */
    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        Channel.handler(true, type, (payload, player) -> handler.receive(payload, new Context(Minecraft.getInstance())));
        return true;
    }

    public static void send(CustomPacketPayload payload) {
        Minecraft.getInstance().getConnection().send(payload);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(Minecraft client) {
    }
}
