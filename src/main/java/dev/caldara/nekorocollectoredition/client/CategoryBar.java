package dev.caldara.nekorocollectoredition.client;

import dev.caldara.nekorolibrary.client.FlatButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** One row of tab-style buttons along the edge of the Collection GUI. */
final class CategoryBar {
    /**
     * Tab edge in pixels; the 16x16 icon or picture is drawn 1 px in from the box edge.
     */
    static final int SIZE = 18;
    static final int ARROW_W = 14;
    private static final String ALL = "all";

    /** A filter tab: an {@code icon} stack, or a {@code picture} that wins if present. The tooltip is the full {@code name}. */
    record Category(String key, Component name, ItemStack icon, ResourceLocation picture, Predicate<Item> test) {
        Category(String key, Component name, ItemStack icon, Predicate<Item> test) {
            this(key, name, icon, null, test);
        }
    }

    // The selected tab and the row offset are static, so they survive screen reopens.
    private static String selected = ALL;
    private static int offset;

    private final Category all;
    private final List<Category> categories = new ArrayList<>();
    private final List<Category> visible = new ArrayList<>();
    /**
     * slots starts at 1 so update and step can run before init has measured the row.
     */
    private int left, top, width, first, slots = 1;
    private FlatButton prev, next;
    private Runnable onSelect = () -> {};

    CategoryBar(Component allName, ResourceLocation allPicture) {
        this.all = new Category(ALL, allName, ItemStack.EMPTY, allPicture, item -> true);
        // Creative tabs are asked for here too, but come back empty while no player or level
        // exists.
        setCategories(List.of(), true);
    }

    /**
     * @param custom extra filters, added after "All" and before the creative tabs; on a duplicate key
     *     the first one wins, so "All" cannot be overridden.
     */
    void setCategories(List<Category> custom, boolean creative) {
        categories.clear();
        categories.add(all);
        Set<String> keys = new HashSet<>();
        keys.add(all.key());
        // HashSet.add returns false for a key already taken, so the first category with that key
        // is kept.
        for (Category c : custom) if (keys.add(c.key())) categories.add(c);
        if (creative) for (Category c : creativeTabs()) if (keys.add(c.key())) categories.add(c);
        visible.clear();
        visible.addAll(categories);
    }

    /** The creative tabs as filters, derived from the game's own tab contents. */
    private static List<Category> creativeTabs() {
        Minecraft mc = Minecraft.getInstance();
        List<Category> out = new ArrayList<>();
        // Before a world is joined there are no tab contents to read.
        if (mc.player == null || mc.level == null) return out;
        // Rebuilds the tab contents for the current feature flags and operator-tab option; only
        // when that rebuild happened is the loader told to refresh its search tabs.
        if (CreativeModeTabs.tryRebuildTabContents(mc.player.connection.enabledFeatures(),
                mc.player.canUseGameMasterBlocks() && mc.options.operatorItemsTab().get(), mc.level.registryAccess())) {
            ClientPlatform.INSTANCE.updateCreativeSearch(mc.level.registryAccess());
        }
        for (CreativeModeTab tab : CreativeModeTabs.allTabs()) {
            if (tab.getType() != CreativeModeTab.Type.CATEGORY) continue;
            Set<Item> items = new HashSet<>();
            for (ItemStack stack : tab.getDisplayItems()) items.add(stack.getItem());
            // This also guarantees the display list has an element for the icon fallback below.
            if (items.isEmpty()) continue; // skip tabs with nothing to show
            ResourceLocation id = BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab);
            // Keep the tab's own icon unless the tab does not hold that item; the mod's own tabs always keep theirs.
            ItemStack icon = tab.getIconItem().copy();
            if (!items.contains(icon.getItem()) && !"nekoro".equals(id.getNamespace()))
                icon = tab.getDisplayItems().iterator().next().copy();
            // The filter matches by item alone, so any stack of an item from the tab counts.
            out.add(new Category("tab:" + id, tab.getDisplayName(), icon, items::contains));
        }
        return out;
    }

    /** Lay out the row centered in [left, left+width) at y=top, adding the buttons through {@code add}. */
    void init(int left, int top, int width, UnaryOperator<FlatButton> add) {
        this.left = left;
        this.top = top;
        this.width = width;
        // Room left after both arrows and a 4 px gap, never under one slot. Example: width 200
        // gives (200 - 28 - 4) / 18 = 9 slots, centered at left + 19.
        this.slots = Math.max(1, (width - 2 * ARROW_W - 4) / SIZE);
        this.first = left + (width - slots * SIZE) / 2;
        this.prev = add.apply(new FlatButton(left, top, ARROW_W, SIZE, Component.literal("<"), b -> step(-1)));
        this.next = add.apply(new FlatButton(left + width - ARROW_W, top, ARROW_W, SIZE, Component.literal(">"), b -> step(1)));
        updateArrows();
    }

    /** Rebuild the visible tabs from the player's items; the selection is kept. */
    void update(Collection<Item> items) {
        visible.clear();
        for (Category c : categories)
            if (c == all || items.stream().anyMatch(c.test())) visible.add(c);
        // The offset is static and the tab count may have shrunk, so it is wrapped back into
        // range; when every tab fits, the row does not scroll.
        offset = visible.size() > slots ? Math.floorMod(offset, visible.size()) : 0;
        updateArrows();
    }

    void onSelect(Runnable action) { onSelect = action; }

    private void updateArrows() {
        if (prev == null) return;
        // The arrows step the selection rather than the view, so they work whenever there are two
        // tabs, even if all fit.
        prev.active = visible.size() > 1;
        next.active = visible.size() > 1;
    }

    /** Moves the selection, which the row follows; reaching across the bar moves the view with it. */
    private void step(int by) {
        if (visible.size() < 2) return;
        // current() falls back to "All", which is always visible, so this is never -1.
        int at = visible.indexOf(current());
        int index = Math.floorMod(at + by, visible.size());
        selected = visible.get(index).key();
        if (visible.size() > slots) {
            int shown = Math.floorMod(index - offset, visible.size());
            // A selection outside the window pulls it along: forward puts it in the last slot,
            // backward in the first. Example: 10 tabs, 4 slots, offset 0, stepping from 3 to 4
            // sets offset 1.
            if (shown >= slots) offset = by > 0 ? Math.floorMod(index - slots + 1, visible.size()) : index;
        }
        onSelect.run();
    }

    private void move(int by) {
        // Scrolling only moves the view; the selection stays.
        if (visible.size() > slots) offset = Math.floorMod(offset + by, visible.size());
        updateArrows();
    }

    private Category current() {
        for (Category c : visible) if (c.key().equals(selected)) return c;
        // A selected tab that is filtered out reads as "All", but the stored key is kept, so it
        // comes back once the tab is visible again.
        return all;
    }

    /** Key of the selected filter. */
    String selectedKey() {
        return current().key();
    }

    boolean test(Item item) {
        return current().test().test(item);
    }

    private int at(double mouseX, double mouseY) {
        if (mouseY < top || mouseY >= top + SIZE) return -1;
        int i = (int) Math.floor((mouseX - first) / SIZE);
        if (mouseX < first || i < 0 || i >= Math.min(slots, visible.size())) return -1;
        // The row is circular: slots past the last tab wrap around to the first.
        return (offset + i) % visible.size();
    }

    void render(GuiGraphics graphics, int mouseX, int mouseY) {
        Category current = current();
        int hovered = at(mouseX, mouseY);
        for (int i = 0; i < Math.min(slots, visible.size()); i++) {
            int index = (offset + i) % visible.size();
            Category c = visible.get(index);
            int x = first + i * SIZE;
            int y = top;
            // The selected look wins over the hover look.
            FlatButton.box(graphics, c == current ? FlatButton.BUTTON_SELECTED
                    : index == hovered ? FlatButton.BUTTON_HIGHLIGHTED : FlatButton.BUTTON,
                    x, y, SIZE, SIZE);
            if (c.picture() != null) {
                graphics.blit(c.picture(), x + 1, y + 1, 0, 0, 16, 16, 16, 16);
            } else {
                graphics.renderItem(c.icon(), x + 1, y + 1);
            }
        }
    }

    Component tooltip(double mouseX, double mouseY) {
        int i = at(mouseX, mouseY);
        // Null when the mouse is not over a shown tab.
        return i < 0 ? null : visible.get(i).name();
    }

    boolean click(double mouseX, double mouseY) {
        int i = at(mouseX, mouseY);
        if (i < 0) return false;
        selected = visible.get(i).key();
        onSelect.run();
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1));
        return true;
    }

    boolean scroll(double mouseX, double mouseY, double amount) {
        // The whole bar, arrows included, takes the wheel.
        if (mouseY < top || mouseY >= top + SIZE || mouseX < left || mouseX >= left + width) return false;
        // Wheel up moves the view back by one tab.
        move(amount > 0 ? -1 : 1);
        return true;
    }

}
