// Stand-in for Minecraft 1.21.1's CompoundTag: an NBT map of named tags, with typed getters that default.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class CompoundTag implements Tag {
    /**
     * Insertion order is kept, so write emits keys in the order they were put; Minecraft's
     * CompoundTag holds a HashMap, whose order differs.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /**
     * A null tag is stored here, whereas Minecraft's CompoundTag throws IllegalArgumentException
     * for it.
     */
    public Tag put(String key, Tag tag) { return tags.put(key, tag); }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public boolean isEmpty() { return tags.isEmpty(); }
    public boolean contains(String key) { return tags.containsKey(key); }

    /** Whether the key holds a tag of this type; 99 stands for any number. */
    public boolean contains(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && (tag.getId() == type
                || type == 99 && (tag instanceof ByteTag || tag instanceof IntTag || tag instanceof LongTag));
    }

    private long number(String key) {
        Tag tag = tags.get(key);
        return tag instanceof ByteTag b ? b.value() : tag instanceof IntTag i ? i.value() : tag instanceof LongTag l ? l.value() : 0;
    }

    public void putByte(String key, byte value) { tags.put(key, ByteTag.valueOf(value)); }
    public byte getByte(String key) { return (byte) number(key); }
    public void putInt(String key, int value) { tags.put(key, IntTag.valueOf(value)); }
    public int getInt(String key) { return (int) number(key); }
    public void putLong(String key, long value) { tags.put(key, LongTag.valueOf(value)); }
    public long getLong(String key) { return number(key); }
    public void putString(String key, String value) { tags.put(key, StringTag.valueOf(value)); }
    public String getString(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }

    public void putUUID(String key, UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public boolean hasUUID(String key) { return tags.get(key) instanceof IntArrayTag a && a.getAsIntArray().length == 4; }

    public UUID getUUID(String key) {
        if (!hasUUID(key)) throw new IllegalArgumentException("No UUID under " + key);
        int[] i = ((IntArrayTag) tags.get(key)).getAsIntArray();
        return new UUID((long) i[0] << 32 | i[1] & 0xFFFFFFFFL, (long) i[2] << 32 | i[3] & 0xFFFFFFFFL);
    }

    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /** The list under the key if its elements have this type (or it is empty), a new empty list otherwise. */
    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag();
    }

    @Override public byte getId() { return TAG_COMPOUND; }

    @Override public void write(DataOutput output) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            output.writeByte(entry.getValue().getId());
            output.writeUTF(entry.getKey());
            entry.getValue().write(output);
        }
        output.writeByte(TAG_END);
    }

    @Override public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.put(key, tag.copy()));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag other && tags.equals(other.tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
