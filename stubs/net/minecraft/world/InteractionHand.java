// Stand-in for Minecraft 1.21.1's InteractionHand: the main or the off hand.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
