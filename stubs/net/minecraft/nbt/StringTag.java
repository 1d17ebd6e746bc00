// Stand-in for Minecraft 1.21.1's StringTag: an NBT string.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * A null string is accepted here, whereas Minecraft's StringTag rejects it when made.
 */
public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String value) { return new StringTag(value); }
    @Override public byte getId() { return TAG_STRING; }
    @Override public void write(DataOutput output) throws IOException { output.writeUTF(value); }
    @Override public Tag copy() { return this; }
    @Override public String getAsString() { return value; }
}
