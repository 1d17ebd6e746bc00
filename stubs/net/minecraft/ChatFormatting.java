// Stand-in for Minecraft 1.21.1's ChatFormatting: the text formats the project uses.
package net.minecraft;

public enum ChatFormatting {
    GRAY
}
