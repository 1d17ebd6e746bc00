/*
 * Defines the custom packets exchanged between server and client. Each is a record carrying a
 * Type, whose id comes from NekoroCollectorEdition.id, and a StreamCodec that writes its fields to
 * a buffer and reads them back in the same order. Items travel through the shared ITEM codec as
 * registry ids, so both sides must have matching item registries. Four of the types are
 * server-to-client and three are client-to-server. The NeoForge entry class binds them to
 * handlers, and CollectionService and ItemRules build the outgoing ones.
 */
package dev.caldara.nekorocollectoredition;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.Item;

/**
 * 네트워크 페이로드.
 *
 * <ul>
 *   <li>{@link Rules} S→C — 수집 규칙.</li>
 *   <li>{@link Bags} S→C — 가방 이름/사용 여부/슬롯 수. 로그인 시 전송.</li>
 *   <li>{@link Sync} S→C — 수집 컬렉션과 즐겨찾기/숨기기 목록, 블록 수.</li>
 *   <li>{@link Status} S→C — 메뉴 상태.</li>
 *   <li>{@link OpenCollection} C→S — 수집 컬렉션 GUI 오픈 요청.</li>
 *   <li>{@link Mark} C→S — 즐겨찾기/숨기기 토글.</li>
 *   <li>{@link Take} C→S — 아이템 수령 요청.</li>
 * </ul>
 */
public final class Payloads {
    private Payloads() {
    }

    /**
     * Encodes an item by its id in the item registry. That lookup needs the registry access
     * carried by RegistryFriendlyByteBuf, which is why every codec here uses that buffer type.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, Item> ITEM = ByteBufCodecs.registry(Registries.ITEM);

    /** 서버의 수집 규칙을 클라이언트로 보낸다. */
    public record Rules(List<String> kinds, List<String> kindsMods, List<String> furniture,
                        int blocksPerCopy, List<Integer> takeAmounts, List<String> allowed,
                        List<String> blocked, boolean showAll)
            implements CustomPacketPayload {

        /**
         * The id is namespaced by the mod and must differ from every other payload's id, because
         * packets are routed by it.
         */
        public static final CustomPacketPayload.Type<Rules> TYPE = new CustomPacketPayload.Type<>(NekoroCollectorEdition.id("rules"));

        /**
         * A list is encoded as a varint count followed by each element, and each string as a
         * length-prefixed UTF-8 string.
         */
        private static final StreamCodec<ByteBuf, List<String>> STRINGS =
                ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list());

        /**
         * The writer and reader must keep the same order: three string lists, a varint, a varint
         * list, two string lists, then a boolean. Swapping any two writes would make the client
         * misread everything after them.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Rules> STREAM_CODEC = StreamCodec.of(
                (buf, p) -> {
                    STRINGS.encode(buf, p.kinds);
                    STRINGS.encode(buf, p.kindsMods);
                    STRINGS.encode(buf, p.furniture);
                    buf.writeVarInt(p.blocksPerCopy);
                    ByteBufCodecs.VAR_INT.apply(ByteBufCodecs.list()).encode(buf, p.takeAmounts);
                    STRINGS.encode(buf, p.allowed);
                    STRINGS.encode(buf, p.blocked);
                    buf.writeBoolean(p.showAll);
                },
                buf -> new Rules(STRINGS.decode(buf), STRINGS.decode(buf), STRINGS.decode(buf),
                        buf.readVarInt(),
                        ByteBufCodecs.VAR_INT.apply(ByteBufCodecs.list()).decode(buf),
                        STRINGS.decode(buf), STRINGS.decode(buf), buf.readBoolean()));

        static Rules of(ItemRules r) {
            // List.copyOf turns kinds, whatever its collection type, into an immutable list and
            // rejects null elements. The other lists are passed on as they are, and showAll comes
            // from the current config rather than from ItemRules.
            return new Rules(List.copyOf(r.kinds), r.kindsModsEntries, r.furnitureEntries,
                    r.blocksPerCopy, r.takeAmounts, r.allowedEntries, r.blockedEntries, CeConfig.get().showAllItems);
        }

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            // Returning the shared TYPE lets the network layer route the packet to the handler
            // registered under its id.
            return TYPE;
        }
    }

    /** 가방 이름·사용 여부·슬롯 수. 로그인 시 전송된다. */
    public record Bags(List<String> names, List<Boolean> enabled, List<Integer> slots) implements CustomPacketPayload {

        public static final CustomPacketPayload.Type<Bags> TYPE = new CustomPacketPayload.Type<>(NekoroCollectorEdition.id("bags"));

        /**
         * The three lists are encoded independently, so nothing here checks that their lengths
         * match.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Bags> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), Bags::names,
                ByteBufCodecs.BOOL.apply(ByteBufCodecs.list()), Bags::enabled,
                ByteBufCodecs.VAR_INT.apply(ByteBufCodecs.list()), Bags::slots,
                Bags::new);

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record Sync(boolean reset, List<Item> items, List<Item> favorites, List<Item> hidden, long blocks)
            implements CustomPacketPayload {

        public static final CustomPacketPayload.Type<Sync> TYPE = new CustomPacketPayload.Type<>(NekoroCollectorEdition.id("sync"));

        /**
         * Fields go on the wire as a boolean, three item lists, then blocks as a varlong.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Sync> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.BOOL, Sync::reset,
                ITEM.apply(ByteBufCodecs.list()), Sync::items,
                ITEM.apply(ByteBufCodecs.list()), Sync::favorites,
                ITEM.apply(ByteBufCodecs.list()), Sync::hidden,
                ByteBufCodecs.VAR_LONG, Sync::blocks,
                Sync::new);

        /**
         * Builds an incremental update with reset false, only the newly added items and empty
         * favorites and hidden lists. For example, update(List.of(stone), 42) gives Sync(false,
         * [stone], [], [], 42).
         */
        static Sync update(List<Item> added, long blocks) {
            return new Sync(false, added, List.of(), List.of(), blocks);
        }

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record Status(boolean menu) implements CustomPacketPayload {

        public static final CustomPacketPayload.Type<Status> TYPE = new CustomPacketPayload.Type<>(NekoroCollectorEdition.id("status"));

        public static final StreamCodec<RegistryFriendlyByteBuf, Status> STREAM_CODEC =
                StreamCodec.composite(ByteBufCodecs.BOOL, Status::menu, Status::new);

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** 수집 컬렉션 GUI를 열도록 서버에 요청한다. */
    public record OpenCollection() implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<OpenCollection> TYPE =
                new CustomPacketPayload.Type<>(NekoroCollectorEdition.id("open"));
        /**
         * The unit codec writes no bytes and decodes to this one instance, so only the type id
         * carries meaning.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, OpenCollection> STREAM_CODEC =
                StreamCodec.unit(new OpenCollection());

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** 즐겨찾기/숨기기 토글. */
    public record Mark(Item item, boolean favorite, boolean value) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<Mark> TYPE =
                new CustomPacketPayload.Type<>(NekoroCollectorEdition.id("mark"));
        /**
         * Fields are encoded as the item id, then favorite, then value. The server handler passes
         * all three unchanged to CollectionService.mark.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Mark> STREAM_CODEC = StreamCodec.composite(
                ITEM, Mark::item,
                ByteBufCodecs.BOOL, Mark::favorite,
                ByteBufCodecs.BOOL, Mark::value,
                Mark::new);

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** 아이템을 지정 수량만큼 수령하도록 서버에 요청한다. */
    public record Take(Item item, int amount) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<Take> TYPE =
                new CustomPacketPayload.Type<>(NekoroCollectorEdition.id("take"));
        /**
         * The codec does no range check on amount. The value arrives exactly as the client wrote
         * it and is passed to CollectionService.take.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Take> STREAM_CODEC = StreamCodec.composite(
                ITEM, Take::item,
                ByteBufCodecs.VAR_INT, Take::amount,
                Take::new);

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
