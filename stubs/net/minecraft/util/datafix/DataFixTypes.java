// Stand-in for Minecraft 1.21.1's DataFixTypes: the kinds of saved data that data fixers update.
package net.minecraft.util.datafix;

public enum DataFixTypes {
    LEVEL
}
