// Stand-in for NeoForge 21.1's PayloadRegistrar: registers a payload's codec and handler for one direction.
package net.neoforged.neoforge.network.registration;

import host.Channel;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return play(true, type, codec, handler);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return play(false, type, codec, handler);
    }

    private <T extends CustomPacketPayload> PayloadRegistrar play(boolean toClient, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        Channel.codec(type, codec);
        // The context gives only the player, so queued work runs at once on the calling thread,
        // unlike NeoForge, which queues it for the main thread.
        Channel.handler(toClient, type, (payload, player) -> handler.handle(payload, () -> player));
        return this;
    }
}
