// Stand-in for Minecraft 1.21.1's UseAnim: the animation of using an item.
package net.minecraft.world.item;

public enum UseAnim {
    NONE, EAT, DRINK
}
