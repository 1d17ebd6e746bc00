// Stand-in for Minecraft 1.21.1's ItemEntity: a stack lying in the world that players pick up.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item;
    private int pickupDelay;
    private UUID target;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level);
        setPos(x, y, z);
        item = stack;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack stack) {
        item = stack;
    }

    public void setPickUpDelay(int ticks) {
        pickupDelay = ticks;
    }

    /** A player walks into the item: on the server it goes into their inventory if it may and fits. */
    public void playerTouch(Player player) {
        if (level().isClientSide || pickupDelay != 0 || target != null && !target.equals(player.getUUID())) {
            return;
        }
        int count = item.getCount();
        if (player.getInventory().add(item)) {
            player.take(this, count);
            if (item.isEmpty()) {
                discard();
            }
        }
    }
}
