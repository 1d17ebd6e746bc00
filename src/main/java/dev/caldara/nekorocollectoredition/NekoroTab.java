package dev.caldara.nekorocollectoredition;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * 애드온들이 공용으로 쓰는 크리에이티브 탭({@code nekoro:nekoro}).
 * 이미 등록돼 있으면 {@link #registered()}로 확인해 다시 등록하지 않는다.
 */
public final class NekoroTab {
    private NekoroTab() {
    }

    public static final ResourceKey<CreativeModeTab> KEY =
            ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.fromNamespaceAndPath("nekoro", "nekoro"));
    public static final String TITLE = "itemGroup.nekoro";
    public static final String ICON_NAME = "nekoro_icon";
    /**
     * Assigned by the mod's static initializer; icon() falls back to it, so it must be set before
     * the tab icon is built.
     */
    public static Supplier<Item> ICON;

    /** 이 공용 탭이 이미 등록됐는지 확인한다. */
    public static boolean registered() {
        // Checks the live registry so only the first addon to load registers the shared tab.
        return BuiltInRegistries.CREATIVE_MODE_TAB.containsKey(KEY.location());
    }

    /** 탭 아이콘 — 코인 아이템이 있으면 그것을, 없으면 공용 아이콘 아이템을 쓴다. */
    public static ItemStack icon() {
        // If the nekorocoins mod provides coin111, that item is the icon; otherwise the shared
        // icon item is used.
        return BuiltInRegistries.ITEM.getOptional(ResourceLocation.fromNamespaceAndPath("nekorocoins", "coin111"))
                .map(ItemStack::new)
                .orElseGet(() -> new ItemStack(ICON.get()));
    }
}
