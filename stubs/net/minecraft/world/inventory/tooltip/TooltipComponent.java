// Stand-in for Minecraft 1.21.1's TooltipComponent: extra tooltip content (an image) an item can show.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {}
