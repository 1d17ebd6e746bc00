// Stand-in for Minecraft 1.21.1's Level: a world's blocks, on the server or the client side.
package net.minecraft.world.level;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements BlockGetter {
    public final boolean isClientSide;
    /** The placed blocks; a client level shares its server level's map. */
    public final Map<BlockPos, BlockState> blocks;
    private final RegistryAccess registryAccess;

    protected Level(boolean isClientSide, Map<BlockPos, BlockState> blocks, RegistryAccess registryAccess) {
        this.isClientSide = isClientSide;
        this.blocks = blocks;
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    /** No sound system: a sound played in the world is not heard. */
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
