package dev.caldara.nekorocollectoredition.bag;

import dev.caldara.nekorocollectoredition.CeConfig;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A bag item; its number picks its settings in the config.
 */
public final class BagItem extends Item {

    /** How many bags there are. */
    public static final int COUNT = 120;

    private final int number;

    public BagItem(int number, Properties properties) {
        super(properties);
        this.number = number;
    }

    /** {@code bag001} - zero-padded. */
    public static String itemName(int number) {
        // Zero-padded to three digits: 7 -> "bag007", 120 -> "bag120".
        return String.format("bag%03d", number);
    }

    private CeConfig.Bag settings() {
        return CeConfig.get().bag(number);
    }

    public String kind() {
        return itemName(number);
    }

    public boolean enderStorage() {
        return settings().enderStorage();
    }

    /** What may go in this bag - everything if it has no item list, and never another bag. */
    public boolean accepts(ItemStack stack) {
        // Checked before the config, so no item list can let a bag into a bag.
        if (stack.getItem() instanceof BagItem) {
            return false;
        }
        CeConfig.Bag bag = settings();
        return bag.items().isEmpty() || bag.items().matches(stack.getItem());
    }

    public int slots() {
        // Read from BagNames, not the config, so on the client the size synced from the server is
        // used.
        return BagNames.slots(number);
    }

    /** What this bag picks up until the player changes it. */
    public PickupMode defaultPickup() {
        return settings().pickup();
    }

    @Override
    public Component getName(ItemStack stack) {
        String name = BagNames.name(number);
        return name == null ? super.getName(stack) : Component.literal(name);
    }

    /**
     * The bag last opened on the client - the menu built there needs to know how many slots it has and what it
     * accepts.
     */
    static volatile BagItem clientOpening;

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (level.isClientSide) {
            // Remembered so the client-side menu, built when the server opens it, knows this bag's
            // size and filter.
            clientOpening = this;
        } else if (player instanceof ServerPlayer serverPlayer) {
            // The main hand is the selected hotbar slot (0-8); the off hand is inventory slot 40.
            int slot = hand == InteractionHand.MAIN_HAND ? player.getInventory().selected : BagMenu.OFFHAND;
            BagService.open(serverPlayer, stack, slot);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}
