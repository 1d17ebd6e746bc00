// Stand-in for Minecraft 1.21.1's FeatureFlagSet: a set of enabled feature flags, as a bit mask.
package net.minecraft.world.flag;

public record FeatureFlagSet(long mask) {}
