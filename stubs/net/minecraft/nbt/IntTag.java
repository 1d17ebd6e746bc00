// Stand-in for Minecraft 1.21.1's IntTag: an NBT int.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * getAsString gives the record's toString here, not Minecraft's plain "5" form.
 */
public record IntTag(int value) implements Tag {
    public static IntTag valueOf(int value) { return new IntTag(value); }
    @Override public byte getId() { return TAG_INT; }
    @Override public void write(DataOutput output) throws IOException { output.writeInt(value); }
    @Override public Tag copy() { return this; }
}
