// Stand-in for Minecraft 1.21.1's NarratedElementType: what part of a widget a narration is.
package net.minecraft.client.gui.narration;

public enum NarratedElementType {
    TITLE
}
