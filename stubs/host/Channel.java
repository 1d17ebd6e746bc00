// The host launcher: the connection between this JVM's server and client; payloads cross as bytes through their registered codecs.
package host;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class Channel {
    private static final Map<ResourceLocation, StreamCodec<? super RegistryFriendlyByteBuf, ?>> CODECS = new HashMap<>();
    private static final Map<ResourceLocation, BiConsumer<?, Player>> TO_CLIENT = new HashMap<>();
    private static final Map<ResourceLocation, BiConsumer<?, Player>> TO_SERVER = new HashMap<>();

    /** Told of each payload the client receives; the starts print them. */
    public static Consumer<Object> received = payload -> {
    };

    private Channel() {
    }

    public static <T extends CustomPacketPayload> void codec(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        CODECS.put(type.id(), codec);
    }

    public static <T extends CustomPacketPayload> void handler(boolean toClient, CustomPacketPayload.Type<T> type, BiConsumer<T, Player> handler) {
        (toClient ? TO_CLIENT : TO_SERVER).put(type.id(), handler);
    }

    public static void toClient(CustomPacketPayload payload) {
        deliver(TO_CLIENT, payload, Minecraft.getInstance().player);
    }

    public static void toServer(ServerPlayer sender, CustomPacketPayload payload) {
        deliver(TO_SERVER, payload, sender);
    }

    /**
     * Unlike a real connection, a payload is encoded, decoded and handled at once on the calling
     * thread, with no network thread or queue in between.
     */
    @SuppressWarnings("unchecked")
    private static void deliver(Map<ResourceLocation, BiConsumer<?, Player>> handlers, CustomPacketPayload payload, Player receiver) {
        ResourceLocation id = payload.type().id();
        StreamCodec<? super RegistryFriendlyByteBuf, Object> codec = (StreamCodec<? super RegistryFriendlyByteBuf, Object>) CODECS.get(id);
        BiConsumer<Object, Player> handler = (BiConsumer<Object, Player>) handlers.get(id);
        if (codec == null || handler == null)
            throw new IllegalStateException("Payload " + id + " is not registered " + (handlers == TO_CLIENT ? "to the client" : "to the server"));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), Minecraft.getInstance().getSingleplayerServer().registryAccess());
        codec.encode(buf, payload);
        Object decoded = codec.decode(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("Payload " + id + " left " + buf.readableBytes() + " bytes unread");
        if (handlers == TO_CLIENT) received.accept(decoded);
        handler.accept(decoded, receiver);
    }
}
