// Stand-in for Minecraft 1.21.1's Component: a text, literal or translated, with appended siblings.
package net.minecraft.network.chat;

public interface Component {
    /** The plain text, translations resolved through Language. */
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
    static MutableComponent empty() { return literal(""); }
}
