// Stand-in for Minecraft 1.21.1's ByteTag: an NBT byte.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * getAsString gives the record's toString here, not Minecraft's "1b" form.
 */
public record ByteTag(byte value) implements Tag {
    public static ByteTag valueOf(byte value) { return new ByteTag(value); }
    @Override public byte getId() { return TAG_BYTE; }
    @Override public void write(DataOutput output) throws IOException { output.writeByte(value); }
    @Override public Tag copy() { return this; }
}
