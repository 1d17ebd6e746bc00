/*
 * Draws the bag menu on the client from the vanilla 54-slot chest texture, cut to the menu's shown
 * rows, with inactive slots covered, plus a scroll bar and a pickup-mode button. Neither control
 * changes the menu directly: both send inventory button clicks with ids from BagMenu, and the
 * screen reads the scroll and pickup mode back from the menu. While a scroll request is pending,
 * wantedScroll holds the requested row so the bar and further steps continue from it.
 * containerTick clears it once the menu reports that row.
 */
package dev.caldara.nekorocollectoredition.client;

import dev.caldara.nekorocollectoredition.bag.BagMenu;
import dev.caldara.nekorocollectoredition.bag.PickupMode;
import dev.caldara.nekorolibrary.client.FlatButton;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/** The bag UI - the vanilla chest texture with a scroll bar and a pickup mode button. */
public final class BagScreen extends AbstractContainerScreen<BagMenu> {
    private static final ResourceLocation CHEST =
            ResourceLocation.withDefaultNamespace("textures/gui/container/generic_54.png");
    /**
     * The bar's offset from the panel corner; it is 14 wide and as tall as the shown rows.
     */
    private static final int BAR_X = 177;
    private static final int BAR_Y = 17;

    /**
     * Row requested but not yet seen in the menu, or -1 when none is pending.
     */
    private int wantedScroll = -1;
    private boolean dragging;
    private PickupButton pickupButton;
    /**
     * Mode the tooltip was last built for; null forces a rebuild.
     */
    private PickupMode shownPickup;

    public BagScreen(BagMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // 114 plus 18 per shown row, so 6 rows give 222 and 3 rows give 168.
        imageHeight = 114 + menu.shownRows() * 18;
        inventoryLabelY = imageHeight - 94;
        // Moved right to clear the pickup button, which spans x 7 to 17.
        titleLabelX = 20;
    }

    @Override
    protected void init() {
        super.init();
        pickupButton = addRenderableWidget(new PickupButton(leftPos + 7, topPos + 5));
        // Reset so the new button gets a tooltip even if the mode is unchanged.
        shownPickup = null;
        updateTooltip();
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // Polled every tick; updateTooltip does nothing until the menu's mode differs from the one
        // shown.
        updateTooltip();
        // Drop the locally wanted scroll once the server's synced value has caught up.
        if (wantedScroll == menu.scroll()) wantedScroll = -1;
    }

    /** Rebuilds the button tooltip when the pickup mode has changed. */
    private void updateTooltip() {
        if (shownPickup == menu.pickupMode()) return;
        shownPickup = menu.pickupMode();
        pickupButton.setTooltip(Tooltip.create(
                Component.translatable("gui.nekorocollectoredition.pickup",
                        Component.translatable("gui.nekorocollectoredition.pickup." + shownPickup.id()))));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // Drawn after everything else so item tooltips sit on top.
        renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // The 17 px title strip plus 18 px per shown row, e.g. 71 px for 3 rows. The inventory
        // part below comes from texture row 126 and is 96 px tall.
        int top = menu.shownRows() * 18 + 17;
        graphics.blit(CHEST, leftPos, topPos, 0, 0, imageWidth, top);
        graphics.blit(CHEST, leftPos, topPos + top, 0, 126, imageWidth, 96);
        // Inactive bag slots are covered with plain background.
        for (int i = 0; i < menu.shownRows() * 9; i++) {
            Slot slot = menu.slots.get(i);
            if (!slot.isActive()) {
                int x = leftPos + slot.x - 1;
                int y = topPos + slot.y - 1;
                // Fills the slot from a plain patch at texture (8,3), 14 rows and then 4 more, for
                // an 18 by 18 square.
                graphics.blit(CHEST, x, y, 8, 3, 18, 14);
                graphics.blit(CHEST, x, y + 14, 8, 3, 18, 4);
            }
        }
        // The scroll bar, drawn with the library's flat boxes.
        int max = menu.maxScroll();
        if (max > 0) {
            int height = menu.shownRows() * 18;
            FlatButton.box(graphics, FlatButton.PANEL, leftPos + BAR_X, topPos + BAR_Y, 14, height);
            // The 15 px thumb travels height - 17 px. With 3 rows (54 px), max 4 and scroll 2: 1 +
            // 37 * 2 / 4 = 19 px below the bar top, using integer division.
            int y = topPos + BAR_Y + 1 + (height - 17) * shownScroll() / max;
            FlatButton.box(graphics, dragging || overBar(mouseX, mouseY)
                            ? FlatButton.BUTTON_HIGHLIGHTED : FlatButton.BUTTON,
                    leftPos + BAR_X + 1, y, 12, 15);
        }
    }

    // Smooth: scroll steps continue from the position just shown.
    private int shownScroll() {
        return wantedScroll >= 0 ? wantedScroll : menu.scroll();
    }

    /** Locally for the drag, and to the server - one packet per step. */
    private void scrollTo(int row) {
        // Clamped to 0..maxScroll; no packet is sent when the target equals the row already shown,
        // so a drag within one row sends nothing.
        int target = Mth.clamp(row, 0, menu.maxScroll());
        if (target == shownScroll()) return;
        wantedScroll = target;
        // Scroll ids start at BUTTON_SCROLL so they can't clash with the pickup button's ids.
        minecraft.gameMode.handleInventoryButtonClick(menu.containerId, BagMenu.BUTTON_SCROLL + target);
    }

    private boolean overBar(double mouseX, double mouseY) {
        return menu.maxScroll() > 0
                && mouseX >= leftPos + BAR_X && mouseX < leftPos + BAR_X + 14
                && mouseY >= topPos + BAR_Y && mouseY < topPos + BAR_Y + menu.shownRows() * 18;
    }

    private void dragBar(double mouseY) {
        int height = menu.shownRows() * 18;
        // Keeps the thumb's centre, 8 px below its top, under the pointer and maps the travel to
        // 0..1. With height 54, max 4 and the pointer 26 px below the bar top: (26 - 8) / 37 ≈
        // 0.49, times 4, rounds to row 2. Values outside the range are clamped by scrollTo.
        double part = (mouseY - topPos - BAR_Y - 8.0) / (height - 17);
        scrollTo((int) Math.round(part * menu.maxScroll()));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button grabs the bar, and the press itself already jumps to the pointer.
        if (button == 0 && overBar(mouseX, mouseY)) {
            dragging = true;
            dragBar(mouseY);
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (dragging) {
            dragBar(mouseY);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Releasing any button ends a drag.
        dragging = false;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (menu.maxScroll() > 0 && scrollY != 0.0) {
            // Wheel up (positive scrollY) moves one row towards the top. Each notch steps from the
            // pending row, not the synced one, so fast scrolling doesn't repeat a row.
            scrollTo(shownScroll() - (int) Math.signum(scrollY));
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    // The pickup mode button; it remembers which mouse button pressed it.
    private final class PickupButton extends AbstractButton {
        /**
         * Mouse button of the latest click on this widget, read by onPress.
         */
        private int pressedWith;

        PickupButton(int x, int y) {
            super(x, y, 10, 10, Component.empty());
        }

        @Override
        protected boolean isValidClickButton(int button) {
            // Also accepts right click, which steps the mode backwards.
            return button == 0 || button == 1;
        }

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            // Stored before super, because super calls onPress on a valid click.
            pressedWith = button;
            return super.mouseClicked(mouseX, mouseY, button);
        }

        @Override
        public void onPress() {
            // Right click sends the back id and left click the next id; the button shows the new
            // mode only once the menu reports it.
            minecraft.gameMode.handleInventoryButtonClick(menu.containerId,
                    pressedWith == 1 ? BagMenu.BUTTON_PICKUP_BACK : BagMenu.BUTTON_PICKUP_NEXT);
        }

        @Override
        protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            FlatButton.box(graphics, isHoveredOrFocused() ? FlatButton.BUTTON_HIGHLIGHTED : FlatButton.BUTTON,
                    getX(), getY(), width, height);
            int x = getX() + 2;
            int y = getY() + 2;
            // Green for ALL, yellow for MATCHING, grey for OFF.
            int color = switch (menu.pickupMode()) {
                case ALL -> 0xFF60E060;
                case MATCHING -> 0xFFE8C840;
                case OFF -> 0xFF909090;
            };
            // A small pickup icon in the mode's colour.
            graphics.fill(x + 2, y, x + 4, y + 3, color);
            graphics.fill(x + 1, y + 3, x + 5, y + 4, color);
            graphics.fill(x + 2, y + 4, x + 4, y + 5, color);
            graphics.fill(x, y + 5, x + 1, y + 6, color);
            graphics.fill(x + 5, y + 5, x + 6, y + 6, color);
            // The icon fits in 6 by 7 pixels, inset 2 from the button corner.
            graphics.fill(x, y + 6, x + 6, y + 7, color);
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput output) {
            defaultButtonNarrationText(output);
        }
    }
}
