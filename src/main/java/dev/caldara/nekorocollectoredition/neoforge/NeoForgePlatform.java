package dev.caldara.nekorocollectoredition.neoforge;

import dev.caldara.nekorocollectoredition.Platform;

import java.nio.file.Path;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.network.PacketDistributor;

/** NeoForge's side of {@link Platform}. */
public final class NeoForgePlatform implements Platform {
    /** Read when the platform is made, so it only loads where NeoForge runs. */
    private final Path configDir = FMLPaths.CONFIGDIR.get();

    @Override
    public Path configDir() {
        return configDir;
    }

    @Override
    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }
}
