package dev.caldara.nekorocollectoredition.fabric;

import dev.caldara.nekorocollectoredition.client.ClientPlatform;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1124;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_7225;
import net.minecraft.class_7706;
import net.minecraft.class_8710;

public final class FabricClientPlatform implements ClientPlatform {
    @Override
    public void sendToServer(class_8710 payload) {
        ClientPlayNetworking.send(payload);
    }

    @Override
    public void updateCreativeSearch(class_7225.class_7874 registries) {
        class_634 connection = class_310.method_1551().method_1562();
        if (connection == null) return;
        class_1124 trees = connection.method_60347();
        // Rebuild the creative search trees from the items of the search tab.
        List<class_1799> items = List.copyOf(class_7706.method_47344().method_47313());
        trees.method_60357(registries, items);
        trees.method_60355(items);
    }
}
