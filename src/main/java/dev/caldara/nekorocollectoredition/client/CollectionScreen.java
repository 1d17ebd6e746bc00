/*
 * Shows the player's item collection as a scrollable grid inside a container screen, with a search
 * field, a category bar, tab buttons, and a right panel holding the action buttons and an input
 * slot. Each frame, renderContent calls refresh(), which rebuilds the filtered, sorted entry list
 * only when one of its inputs changed. Buttons that cycle sort, grouping, visibility, amount or
 * mode only change state. containerTick notices that the buttonsKey string has changed and
 * rebuilds all widgets, so initMenu runs again with fresh labels. Tab, sort, grouping, query and
 * visibility are static, so they carry over between openings, while the click mode resets with
 * every new screen. Clicks on collected grid cells either send a take request to the server or
 * toggle the favorite or hidden mark locally, depending on the mode.
 */
package dev.caldara.nekorocollectoredition.client;

import dev.caldara.nekorocollectoredition.CollectionMenu;
import dev.caldara.nekorocollectoredition.ItemRules;
import dev.caldara.nekorocollectoredition.NekoroCollectorEdition;
import dev.caldara.nekorocollectoredition.Payloads;
import dev.caldara.nekorocollectoredition.mixin.SlotAccessor;
import dev.caldara.nekorolibrary.client.FlatButton;
import dev.caldara.nekorolibrary.client.NekoroContainerMenu;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.lwjgl.glfw.GLFW;

public final class CollectionScreen extends NekoroContainerMenu<CollectionMenu> {
    /**
     * Translucent dark tint painted over uncollected grid items and over player inventory items
     * that ItemRules will not let the player add.
     */
    private static final int DIM_COLOR = 0xB0101010;
    /**
     * Outline drawn around favorite cells; it takes precedence over the hidden outline.
     */
    private static final int FAVORITE_COLOR = 0xFFFFD000;
    private static final int HIDDEN_COLOR = 0xFFD02828;

    /**
     * Height of the search box; it also offsets the category bar and the grid below it, and is
     * subtracted when the number of rows is computed.
     */
    private static final int FIELD_H = 14;
    /**
     * Width of the scroll bar column at the right edge of the content area; columns are computed
     * after subtracting it.
     */
    private static final int SCROLL_W = 8;

    /**
     * Declaration order must match TAB_ICONS, because initMenu uses the same index for both
     * arrays.
     */
    private enum Tab {ALL, FAVORITES, HIDDEN}

    private enum Grouping {CREATIVE, SHAPE, MATERIAL}

    /**
     * The sort button steps through these in declaration order and wraps around, so NEWEST is
     * followed by CATEGORY.
     */
    private enum Sort {CATEGORY, NAME, MOD, NEWEST}

    /**
     * Decides what a click on a grid cell does; TAKE is the fallback whenever the active mode is
     * pressed again.
     */
    private enum Mode {TAKE, FAVORITE, HIDE}

    /**
     * Indexed by Tab ordinal: ALL, FAVORITES, HIDDEN.
     */
    private static final ItemStack[] TAB_ICONS = {
            new ItemStack(Items.BOOKSHELF),      // All
            new ItemStack(Items.NETHER_STAR),    // Favorites
            new ItemStack(Items.BARRIER)         // Hidden
    };

    private static final ItemStack[] GROUP_ICONS = {
            new ItemStack(Items.CHEST),              // Creative Mode Tabs
            new ItemStack(Items.STONE_BRICK_STAIRS), // Shapes
            new ItemStack(Items.BRICKS)              // Materials
    };

    // ---- state kept across screen openings (static, not saved to disk) ----

    private static Tab tab = Tab.ALL;
    private static Sort sort = Sort.CATEGORY;
    /**
     * Holds the raw search text; refresh() trims and lowercases it before it compares or filters.
     */
    private static String query = "";
    private static boolean showUncollected = true;
    private static Grouping grouping = Grouping.CREATIVE;

    /**
     * Not static, so every newly constructed screen starts in TAKE mode.
     */
    private Mode mode = Mode.TAKE;

    // ---- built widgets and caches ----

    private EditBox search;
    private CategoryBar bar;

    // what the entry list was last built from, so refresh() only works when it is needed
    private String shownCategory;
    /**
     * Snapshot of buttonsKey() from the last widget build; containerTick compares against it to
     * decide whether to rebuild.
     */
    private String buttonsKey = "";
    private Grouping shownGrouping;
    /**
     * Boxed, so its initial null never equals Boolean.valueOf(showUncollected), which forces the
     * first refresh to rebuild.
     */
    private Boolean shownUncollected;

    // displayed entries, in sorted order
    private final List<ItemStack> shown = new ArrayList<>();
    /**
     * Together with the null shownTab, this makes refresh() rebuild on its first call, because tab
     * is never null.
     */
    private int shownVersion = -1;
    private String shownQuery = "";
    private Tab shownTab;
    private Sort shownSort;

    // ---- scrolling and geometry, in screen coordinates ----

    private int scrollRow;
    private boolean draggingScroll;
    private int gridX;
    private int gridY;
    /**
     * Both are kept at 1 or more by initMenu, so maxScroll's division by columns never divides by
     * zero.
     */
    private int columns = 1;
    private int rows = 1;
    private int inputTop;

    public CollectionScreen(CollectionMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, "collection");
    }

    /**
     * For example, key("sort") gives "gui.nekorocollectoredition.sort".
     */
    private static String key(String name) {
        return "gui.nekorocollectoredition." + name;
    }

    private static MutableComponent t(String name, Object... args) {
        return Component.translatable(key(name), args);
    }

    /**
     * For example, Sort.NEWEST gives "newest", which builds translation keys such as
     * "sort.newest".
     */
    private static String name(Enum<?> value) {
        return value.name().toLowerCase(Locale.ROOT);
    }

    @Override
    protected void placeWindow() {
        placeInventory(60, 214, 0);
    }

    /**
     * The grid's row count is computed to stop above this line, and the inventory label is drawn
     * 11 pixels above it.
     */
    private int inventoryTop() {
        return topPos + 156;
    }

    @Override
    protected void initMenu() {
        // right panel stack, top to bottom:
        //   1 Sort   2 Grouping   3 Show (optional)   4 Amount   5 Fav   6 Hide
        //   7 input slot + convert button
        int switches = 5 + (ClientCollection.showAll() ? 1 : 0);

        // the sort and group buttons cycle through their values
        addRightButton(new FlatButton(0, 0, 0, 0, t("sort", t("sort." + name(sort))), b -> {
            // The lambda changes only the static value; the new label appears because buttonsKey
            // then differs and containerTick rebuilds the widgets.
            Sort[] all = Sort.values();
            sort = all[(sort.ordinal() + 1) % all.length];
        }));
        addRightButton(new FlatButton(0, 0, 0, 0, t("group", t("group." + name(grouping))), b -> {
            Grouping[] all = Grouping.values();
            grouping = all[(grouping.ordinal() + 1) % all.length];
            // A different grouping means different categories, so the view jumps back to the first
            // row.
            scrollRow = 0;
        }));
        if (ClientCollection.showAll()) {
            addRightButton(new FlatButton(0, 0, 0, 0, t("show", t(showUncollected ? "show.all" : "show.collected")), b -> showUncollected = !showUncollected));
        }
        // The label is built from amount(), which is part of buttonsKey, so changing the amount
        // also triggers a rebuild with the new label.
        addRightButton(new FlatButton(0, 0, 0, 0, t("amount", ClientCollection.amountLabel(ClientCollection.amount())), b -> ClientCollection.nextAmount(false)));
        FlatButton favorite = addRightButton(new FlatButton(0, 0, 0, 0, t("favorite.tooltip"), b -> switchMode(Mode.FAVORITE)));
        // The highlight reflects the current mode; switchMode changes mode, and the rebuild then
        // updates this flag.
        favorite.selected = mode == Mode.FAVORITE;
        FlatButton hide = addRightButton(new FlatButton(0, 0, 0, 0, t("hide.tooltip"), b -> switchMode(Mode.HIDE)));
        hide.selected = mode == Mode.HIDE;

        // the tab buttons in the title bar, added in reverse order
        Tab[] tabs = Tab.values();
        // The index i picks both the Tab and its TAB_ICONS entry, so the two stay paired even
        // though the loop runs backwards.
        for (int i = tabs.length - 1; i >= 0; i--) {
            Tab t = tabs[i];
            FlatButton b = addTopButton(topIcon(TAB_ICONS[i], t("tab." + name(t) + ".tooltip"), button -> {
                tab = t;
                scrollRow = 0;
            }));
            b.selected = t == tab;
        }
        // Taken after every button exists, so the next containerTick does not rebuild straight
        // away.
        buttonsKey = buttonsKey();

        // search field
        int x = contentLeft();
        int y = contentTop();
        // Width is capped at 160 and reduced by 3 pixels of padding on each side, which
        // renderContent restores when it draws the box at width + 6.
        search = new EditBox(font, x + 3, y + 3, Math.min(160, contentWidth()) - 6, 10, t("search"));
        search.setBordered(false);
        search.setMaxLength(50);
        search.setTextColor(0xFFFFFF);
        search.setHint(t("search").withStyle(ChatFormatting.GRAY));
        // Restores the static query on every rebuild; the responder keeps it current, so the text
        // survives reopening the screen.
        search.setValue(query);
        search.setResponder(text -> query = text);
        addRenderableWidget(search);

        // category bar
        bar = new CategoryBar(t("category.all"), NekoroCollectorEdition.id("textures/gui/category_all.png"));
        bar.init(x, y + FIELD_H + 4, contentWidth(), b -> addRenderableWidget(b));
        // Selecting a category resets the scroll so the filtered list starts from the top.
        bar.onSelect(() -> scrollRow = 0);

        // the item grid, leaving room on the right for the scroll bar
        shownVersion = -1;
        shownGrouping = null;
        gridX = x + 1;
        gridY = y + FIELD_H + 4 + CategoryBar.SIZE + 5;
        // Cells are 18 pixels wide. For example, contentWidth 200 gives (200 - 8 - 4) / 18 = 10
        // columns.
        columns = Math.max(1, (contentWidth() - SCROLL_W - 4) / 18);
        // For example, 100 pixels between gridY and inventoryTop() - FIELD_H gives 5 rows.
        rows = Math.max(1, (inventoryTop() - FIELD_H - gridY) / 18);

        // input slot and convert button under the action buttons; tooltip on the convert button itself
        inputTop = rightTop() + 18 * switches + 6;
        // Slot 0 is the menu's input slot. Slot coordinates are relative to leftPos/topPos, and
        // the +1 centres the 16-pixel item in its 18-pixel box.
        Slot input = menu.slots.get(0);
        ((SlotAccessor) input).nekorocollectoredition$setX(rightLeft() + 1 - leftPos);
        ((SlotAccessor) input).nekorocollectoredition$setY(inputTop + 1 - topPos);
        // The click sends the CollectionMenu.BUTTON_CONVERT id to the server through the standard
        // container button packet.
        FlatButton convert = addRenderableWidget(new FlatButton(rightLeft() + 22, inputTop, rightWidth() - 22, 18,
                t("convert"),
                b -> minecraft.gameMode.handleInventoryButtonClick(menu.containerId, CollectionMenu.BUTTON_CONVERT)));
        convert.setTooltip(Tooltip.create(t("convert.tooltip")));
    }

    @Override
    protected boolean rightPanel() {
        return true;
    }

    private static FlatButton topIcon(ItemStack icon, Component text, Consumer<FlatButton> action) {
        return FlatButton.icon(0, 0, 20, icon, text, action);
    }

    /**
     * Contains every value that affects a button label, a selection highlight, or which buttons
     * exist; any change to it causes one rebuild.
     */
    private String buttonsKey() {
        return tab + "|" + mode + "|" + sort + "|" + grouping + "|" + showUncollected
                + "|" + ClientCollection.showAll() + "|" + ClientCollection.amount();
    }

    @Override
    protected Component header() {
        return t("header", ClientCollection.copies());
    }

    // ---- tabs & mode, panel state ----

    private void switchMode(Mode next) {
        // Pressing the active mode again turns it off and returns to TAKE.
        mode = mode == next ? Mode.TAKE : next;
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // rebuild the buttons only when their state actually changed
        if (!buttonsKey.equals(buttonsKey())) {
            rebuildWidgets();
        }
    }

    // ---- the filtered, sorted item list ----

    /*
      Rebuilds the shown list when anything it depends on changed.
      Group: favorites -> collected -> uncollected -> hidden.
    */
    private void refresh() {
        // Normalised once here and stored in shownQuery, so typing only spaces does not force a
        // rebuild.
        String text = query.trim().toLowerCase(Locale.ROOT);
        // Returns early when the collection version, query, tab, sort, selected category,
        // visibility and grouping all match the last build.
        if (shownVersion == ClientCollection.version()
                && text.equals(shownQuery)
                && shownTab == tab
                && shownSort == sort
                && bar.selectedKey().equals(shownCategory)
                && Boolean.valueOf(showUncollected).equals(shownUncollected)
                && grouping == shownGrouping) {
            return;
        }
        shownUncollected = showUncollected;
        shownVersion = ClientCollection.version();
        shownQuery = text;
        shownTab = tab;
        shownSort = sort;

        // group is the display rank; added is the position in the items list and serves as the
        // NEWEST key.
        record Entry(ItemStack stack, int group, int added, String id, String mod, String name, String category) {
        }
        List<Entry> entries = new ArrayList<>();

        // Copied into a new list so that appending uncollected items leaves ClientCollection's
        // list untouched.
        List<Item> items = new ArrayList<>(ClientCollection.items());
        // Uncollected items are listed only on the ALL tab, and only when showAll() and
        // showUncollected are both true.
        if (ClientCollection.showAll() && showUncollected && tab == Tab.ALL) {
            for (Item item : BuiltInRegistries.ITEM) {
                // Air and items already in the collection are skipped, so no item appears twice.
                if (item != Items.AIR && !ClientCollection.has(item)) {
                    items.add(item);
                }
            }
        }

        // the category bar counts only the items that pass the tab, the item rules and the search
        Set<Item> inTabs = new HashSet<>();
        for (Item item : items) {
            if (inTab(item) && allowed(item) && matches(new ItemStack(item), text)) {
                inTabs.add(item);
            }
        }
        // the grouping decides the bar's categories
        if (grouping != Grouping.CREATIVE) {
            // SHAPE and MATERIAL derive their categories from the items that currently pass the
            // filters.
            bar.setCategories(grouping == Grouping.SHAPE ? Groups.byShape(inTabs) : Groups.byMaterial(inTabs), false);
        } else if (shownGrouping != Grouping.CREATIVE) {
            // reset the categories only on the switch back to the creative grouping
            bar.setCategories(List.of(), true);
        }
        shownGrouping = grouping;
        // The selected key is read after update(), so shownCategory matches the category that
        // bar.test filters with below.
        bar.update(inTabs);
        shownCategory = bar.selectedKey();

        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            // Rank: favorite 0, collected 1, uncollected 2, hidden 3. Favorite is checked first,
            // so an item that is both favorite and hidden ranks 0.
            int group = ClientCollection.isFavorite(item) ? 0
                    : ClientCollection.isHidden(item) ? 3
                    : ClientCollection.has(item) ? 1 : 2;

            // The same filters as for inTabs, plus the bar's own category test.
            if (!inTab(item) || !allowed(item) || !bar.test(item)) {
                continue;
            }
            ItemStack stack = new ItemStack(item);
            if (!matches(stack, text)) {
                continue;
            }
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            entries.add(new Entry(stack, group, i, id.toString(),
                    id.getNamespace(), stack.getHoverName().getString().toLowerCase(Locale.ROOT), category(id)));
        }
        // The group rank is always the primary key, and the id tie-break makes every sort
        // deterministic.
        Comparator<Entry> order = Comparator.comparingInt(Entry::group);
        entries.sort(switch (sort) {
            case CATEGORY -> order.thenComparing(Entry::category).thenComparing(Entry::id);
            case NAME -> order.thenComparing(Entry::name).thenComparing(Entry::id);
            case MOD -> order.thenComparing(Entry::mod).thenComparing(Entry::category).thenComparing(Entry::id);
            // Within a group, entries later in the items list come first, so uncollected items
            // appended above do not mix with collected ones.
            case NEWEST -> order.thenComparing(Comparator.comparingInt(Entry::added).reversed());
        });

        shown.clear();
        entries.forEach(e -> shown.add(e.stack()));
        // The list may have shrunk, so the scroll position is clamped back into range.
        scrollRow = Mth.clamp(scrollRow, 0, maxScroll());
    }

    private static boolean allowed(Item item) {
        // Without client rules, every item is allowed.
        return ItemRules.client == null || ItemRules.client.allows(item);
    }

    private static boolean inTab(Item item) {
        return switch (tab) {
            case ALL -> true;
            case FAVORITES -> ClientCollection.isFavorite(item);
            case HIDDEN -> ClientCollection.isHidden(item);
        };
    }

    // "stone_bricks" -> "bricks stone": the path's words in reverse order, for sorting
    private static String category(ResourceLocation id) {
        // Splits on underscores and slashes; for example "polished_andesite_stairs" becomes
        // "stairs andesite polished", so all stairs sort together.
        String[] words = id.getPath().split("[_/]");
        StringBuilder out = new StringBuilder();
        for (int i = words.length - 1; i >= 0; i--) {
            if (!out.isEmpty()) {
                out.append(' ');
            }
            out.append(words[i]);
        }
        return out.toString();
    }

    private static boolean matches(ItemStack stack, String text) {
        // An empty query matches everything.
        if (text.isEmpty()) {
            return true;
        }
        // "@mod" filters by mod, anything else by item name
        if (text.startsWith("@")) {
            // Matches by substring of the namespace; "@" alone matches every item, because every
            // string contains the empty string.
            return BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace().contains(text.substring(1));
        }
        return stack.getHoverName().getString().toLowerCase(Locale.ROOT).contains(text);
    }

    // ---- scrolling ----

    private int maxScroll() {
        // Ceiling division. For example, 23 entries in 10 columns make 3 rows; with 2 visible rows
        // the maximum scroll is 1.
        int totalRows = (shown.size() + columns - 1) / columns;
        return Math.max(0, totalRows - rows);
    }

    /** Index of the entry under a screen position, or -1 outside the grid and below the last item. */
    private int entryAt(double mouseX, double mouseY) {
        // The +1 offsets for the cell boxes, which start one pixel before gridX. For example,
        // mouseX = gridX + 20 gives x = 21, which is column 1.
        int x = (int) Math.floor(mouseX) - gridX + 1;
        int y = (int) Math.floor(mouseY) - gridY + 1;
        if (x < 0 || y < 0 || x >= columns * 18 || y >= rows * 18) {
            return -1;
        }
        // Adds the scrolled-away rows; the bounds check below returns -1 for empty cells after the
        // last entry.
        int index = (scrollRow + y / 18) * columns + x / 18;
        return index < shown.size() ? index : -1;
    }

    private int scrollX() {
        return contentRight() - SCROLL_W;
    }

    private boolean overScrollBar(double mouseX, double mouseY) {
        // The track spans exactly the visible rows.
        return mouseX >= scrollX() && mouseX < scrollX() + SCROLL_W
                && mouseY >= gridY - 1 && mouseY < gridY - 1 + rows * 18;
    }

    private boolean overGrid(double mouseX, double mouseY) {
        // Extends to contentRight(), so the wheel also scrolls while the cursor is over the scroll
        // bar.
        return mouseX >= gridX - 1 && mouseX < contentRight()
                && mouseY >= gridY - 1 && mouseY < gridY - 1 + rows * 18;
    }

    // ---- rendering ----

    @Override
    protected void renderContent(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Runs every frame, but it returns early unless an input has changed.
        refresh();

        // the search field sits in its bordered box
        FlatButton.box(graphics, FlatButton.ICON_BOX, contentLeft(), contentTop(), search.getWidth() + 6, FIELD_H);

        // category bar
        bar.render(graphics, mouseX, mouseY);

        // the highlight only ever belongs to the slot the cursor is actually over
        int hovered = entryAt(mouseX, mouseY);

        // item grid; a box per cell so empty slots show where they are
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                // Every visible cell gets a box, and empty cells skip the item drawing.
                int index = (scrollRow + row) * columns + col;
                int x = gridX + col * 18;
                int y = gridY + row * 18;
                FlatButton.box(graphics, FlatButton.ICON_BOX, x - 1, y - 1, 18, 18);
                if (index >= shown.size()) {
                    continue;
                }
                ItemStack stack = shown.get(index);
                if (ClientCollection.isFavorite(stack.getItem())) {
                    graphics.renderOutline(x - 1, y - 1, 18, 18, FAVORITE_COLOR);
                } else if (ClientCollection.isHidden(stack.getItem())) {
                    graphics.renderOutline(x - 1, y - 1, 18, 18, HIDDEN_COLOR);
                }
                graphics.renderItem(stack, x, y);
                if (!ClientCollection.has(stack.getItem())) {
                    // Drawn after the item, so the tint darkens the item itself.
                    graphics.fillGradient(RenderType.guiOverlay(), x, y, x + 16, y + 16, DIM_COLOR, DIM_COLOR, 0);
                }
                if (index == hovered) {
                    renderSlotHighlight(graphics, x, y, 0);
                }
            }
        }

        // scroll bar; the thumb appears only once there is something to scroll
        int max = maxScroll();
        int h = rows * 18;
        FlatButton.box(graphics, FlatButton.ICON_BOX, scrollX(), gridY - 1, SCROLL_W, h);
        if (max > 0) {
            // Thumb length is proportional to the visible fraction, with a 12-pixel minimum. For
            // example, rows 5 and max 5 give h 90 and thumb 90 * 5 / 10 = 45.
            int thumb = Math.max(12, h * rows / (rows + max));
            // For example, with h 90, thumb 45 and max 5, scrollRow 5 puts the thumb 45 pixels
            // below the track top, touching its bottom.
            int ty = gridY - 1 + (h - thumb) * scrollRow / max;
            FlatButton.box(graphics, FlatButton.BUTTON, scrollX() + 1, ty, SCROLL_W - 2, thumb);
        }

        // plain label over the player inventory
        graphics.drawString(font, playerInventoryTitle, leftPos + 60 - 1, inventoryTop() - 11, 0xC0C0C0);

        renderSlotBoxes(graphics);
    }

    @Override
    protected void renderSlot(GuiGraphics graphics, Slot slot) {
        super.renderSlot(graphics, slot);
        // player inventory items that may not be added get the dim tint
        ItemRules rules = ItemRules.client;
        // Only player inventory slots are tinted, so the input slot keeps its normal look.
        if (rules != null && slot.container instanceof Inventory
                && slot.hasItem() && !rules.canAdd(slot.getItem())) {
            graphics.fillGradient(RenderType.guiOverlay(),
                    slot.x, slot.y, slot.x + 16, slot.y + 16, DIM_COLOR, DIM_COLOR, 0);
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // grid cells are not real slots, so their tooltips are drawn here
        int hovered = entryAt(mouseX, mouseY);
        Component category = bar.tooltip(mouseX, mouseY);
        if (category != null) {
            // a category slot shows its name instead of its items
            graphics.renderTooltip(font, category, mouseX, mouseY);
        } else if (hovered < 0 || !menu.getCarried().isEmpty()) {
            renderTooltip(graphics, mouseX, mouseY);
        } else {
            // hovered was computed against the current shown list, so the index is within range.
            ItemStack stack = shown.get(hovered);
            List<Component> lines = new ArrayList<>(getTooltipFromItem(minecraft, stack));
            if (!ClientCollection.has(stack.getItem())) {
                lines.add(t("not_collected").withStyle(ChatFormatting.GRAY));
            }
            graphics.renderTooltip(font, lines, stack.getTooltipImage(), mouseX, mouseY);
        }
    }

    // ---- input ----

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // the search field loses focus on an outside click
        if (!search.isMouseOver(mouseX, mouseY)) {
            // The field loses focus so key presses reach the screen again.
            search.setFocused(false);
        }
        // a category button eats its click before the grid, so nothing ever reaches through to an item under it
        if (button == 0 && bar.click(mouseX, mouseY)) {
            scrollRow = 0;
            return true;
        }
        int index = entryAt(mouseX, mouseY);
        // Left and right clicks on a cell do the same thing.
        if (index >= 0 && (button == 0 || button == 1)) {
            Item item = shown.get(index).getItem();
            // The click is still consumed, so nothing underneath reacts.
            if (!ClientCollection.has(item)) {
                return true; // uncollected entries are not interactive
            }
            switch (mode) {
                // The server performs the take; the client only sends the item and the chosen
                // amount.
                case TAKE -> ClientPlatform.INSTANCE.sendToServer(new Payloads.Take(item, ClientCollection.amount()));
                case FAVORITE -> ClientCollection.toggle(item, true);
                case HIDE -> ClientCollection.toggle(item, false);
            }
            return true;
        }
        if (button == 0 && overScrollBar(mouseX, mouseY)) {
            // Starts a drag that mouseDragged continues until mouseReleased.
            draggingScroll = true;
            scrollTo(mouseY);
            return true;
        }
        // Right-clicking the search box clears it and focuses it.
        if (button == 1 && search.isMouseOver(mouseX, mouseY)) {
            search.setValue("");
            search.setFocused(true);
            setFocused(search);
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (draggingScroll) {
            scrollTo(mouseY);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Cleared on any button release, so a drag can never stay active.
        draggingScroll = false;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    /** Maps the clicked position on the scroll bar to a row, so a click jumps there and a drag follows. */
    private void scrollTo(double mouseY) {
        int max = maxScroll();
        if (max == 0) {
            return;
        }
        // The track is shortened by 15 pixels and offset by 7.5, so half a cell at each end maps
        // to the first or last row. For example, rows 5 and max 4 give a 75-pixel range; mouseY =
        // gridY + 45 gives part 0.5 and row 2.
        double part = (mouseY - gridY - 7.5) / (rows * 18 - 15);
        scrollRow = Mth.clamp((int) Math.round(part * max), 0, max);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // the category bar eats its scroll wheel, so nothing reaches through
        if (scrollY != 0 && bar.scroll(mouseX, mouseY, scrollY)) {
            return true;
        }
        if (overGrid(mouseX, mouseY) && maxScroll() > 0 && scrollY != 0) {
            // signum limits each wheel event to one row, whatever its size; scrolling up
            // (positive) moves toward row 0.
            scrollRow = Mth.clamp(scrollRow - (int) Math.signum(scrollY), 0, maxScroll());
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // everything goes to the search box while it is focused, except escape, which closes the screen
        if (search.isFocused() && keyCode != GLFW.GLFW_KEY_ESCAPE) {
            search.keyPressed(keyCode, scanCode, modifiers);
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }
}
