// Stand-in for Minecraft 1.21.1's ClientLevel: the client's view of the world, sharing the server overworld's blocks.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel serverLevel) {
        super(true, serverLevel.blocks, serverLevel.registryAccess());
    }
}
