package dev.caldara.nekorocollectoredition.mixin;

import dev.caldara.nekorocollectoredition.bag.BagService;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets the bags in a player's inventory take a touched item first; the vanilla pickup is skipped
 * when they took all of it.
 */
@Mixin(ItemEntity.class)
public abstract class ItemEntityMixin {

    @Shadow
    private int pickupDelay;

    @Shadow
    private UUID target;

    @Inject(method = "playerTouch", at = @At("HEAD"), cancellable = true)
    private void nekorocollectoredition$pickupIntoBags(Player player, CallbackInfo info) {
        ItemEntity self = (ItemEntity) (Object) this;
        // Only where the game itself would pick the item up: on the server, no delay, no other target.
        if (!self.level().isClientSide && pickupDelay == 0 && (target == null || target.equals(player.getUUID()))
                && player instanceof ServerPlayer serverPlayer && BagService.onPickup(serverPlayer, self)) {
            info.cancel();
        }
    }
}
