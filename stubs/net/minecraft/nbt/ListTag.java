// Stand-in for Minecraft 1.21.1's ListTag: an NBT list whose elements share one type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public final class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    /**
     * set and remove are not overridden, so they throw UnsupportedOperationException here, whereas
     * Minecraft's ListTag replaces and removes elements.
     */
    @Override public Tag get(int index) { return list.get(index); }

    @Override public int size() { return list.size(); }

    @Override public void add(int index, Tag tag) {
        check(tag);
        list.add(index, tag);
        type = tag.getId();
    }

    private void check(Tag tag) {
        if (type != TAG_END && tag.getId() != type)
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
    }

    public int getElementType() { return type; }
    @Override public byte getId() { return TAG_LIST; }

    @Override public void write(DataOutput output) throws IOException {
        output.writeByte(type);
        output.writeInt(list.size());
        for (Tag tag : list) tag.write(output);
    }

    @Override public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : list) copy.add(tag.copy());
        return copy;
    }
}
