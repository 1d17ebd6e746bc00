// Stand-in for Minecraft 1.21.1's NoteBlock: the note block.
package net.minecraft.world.level.block;

public class NoteBlock extends Block {
    public NoteBlock(Properties properties) { super(properties); }
}
