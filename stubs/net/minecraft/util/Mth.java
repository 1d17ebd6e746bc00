// Stand-in for Minecraft 1.21.1's Mth: the math helpers the project uses.
package net.minecraft.util;

public final class Mth {
    private Mth() {}
    public static int clamp(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
}
