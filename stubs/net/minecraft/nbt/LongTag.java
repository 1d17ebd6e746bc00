// Stand-in for Minecraft 1.21.1's LongTag: an NBT long.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * getAsString gives the record's toString here, not Minecraft's "5L" form.
 */
public record LongTag(long value) implements Tag {
    public static LongTag valueOf(long value) { return new LongTag(value); }
    @Override public byte getId() { return TAG_LONG; }
    @Override public void write(DataOutput output) throws IOException { output.writeLong(value); }
    @Override public Tag copy() { return this; }
}
