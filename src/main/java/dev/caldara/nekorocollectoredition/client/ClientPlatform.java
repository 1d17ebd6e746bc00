package dev.caldara.nekorocollectoredition.client;

import dev.caldara.nekorocollectoredition.Platform;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client-side counterpart of the common Platform for the few loader calls only the client needs. */
public interface ClientPlatform {
    /**
     * One implementation per loader, looked up once when this interface is first used.
     */
    ClientPlatform INSTANCE = Platform.load(ClientPlatform.class);

    void sendToServer(CustomPacketPayload payload);

    /** Tells the loader the creative tab contents just changed, so its search tabs rebuild too. */
    void updateCreativeSearch(HolderLookup.Provider registries);
}
