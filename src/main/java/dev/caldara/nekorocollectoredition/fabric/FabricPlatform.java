package dev.caldara.nekorocollectoredition.fabric;

import dev.caldara.nekorocollectoredition.Platform;

import java.nio.file.Path;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/** Fabric's side of {@link Platform}. */
public final class FabricPlatform implements Platform {
    /** Read when the platform is made, so it only loads where Fabric runs. */
    private final Path configDir = FabricLoader.getInstance().getConfigDir();

    @Override
    public Path configDir() {
        return configDir;
    }

    @Override
    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        ServerPlayNetworking.send(player, payload);
    }
}
