// Stand-in for Minecraft 1.21.1's ProfilerFiller: the profiler a reload reports to; nothing is measured here.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
