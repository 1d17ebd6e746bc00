// Stand-in for the Nekoro Library's NekoroContainerMenu: a container screen with a title bar, content area, right panel and player inventory.
package dev.caldara.nekorolibrary.client;

import java.lang.reflect.Field;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

/**
 * Window layout: a title bar ({@link #TITLE_H} high) with the title on the left, the header and the top
 * buttons on the right; below it the content area on the left and, if {@link #rightPanel()}, the right
 * panel ({@link #RIGHT_W} wide); the player inventory at the bottom.
 */
public abstract class NekoroContainerMenu<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    protected static final int TITLE_H = 24;
    protected static final int RIGHT_W = 110;
    private static final int MARGIN = 7;
    private static final int INVENTORY_Y = 156;

    private final String id;
    private int mainWidth = 176;
    private int rightButtons;
    private int topRight;

    protected NekoroContainerMenu(T menu, Inventory inventory, Component title, String id) {
        super(menu, inventory, title);
        this.id = id;
    }

    /** The id of the menu entry this screen belongs to. */
    public String id() {
        return id;
    }

    /** Sets the window size and inventory place; the default is a plain 176 px window. */
    protected void placeWindow() {
        placeInventory(8, 176, 0);
    }

    protected abstract void initMenu();

    protected boolean rightPanel() {
        return false;
    }

    /** Text drawn in the title bar, right of the title; null for none. */
    protected Component header() {
        return null;
    }

    protected abstract void renderContent(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    /**
     * Lays out the window: {@code x} is the player inventory's first slot x in the window, {@code width} the
     * width of the window's left part (the right panel comes on top of it) and {@code extraHeight} extra room
     * above the inventory, whose first row sits at y 156 + extraHeight. The window ends 83 px below that.
     */
    protected void placeInventory(int x, int width, int extraHeight) {
        mainWidth = width;
        imageWidth = width + (rightPanel() ? RIGHT_W : 0);
        int top = INVENTORY_Y + extraHeight;
        imageHeight = top + 76 + MARGIN;
        inventoryLabelY = top - 11;
        for (Slot slot : menu.slots) {
            if (slot.container instanceof Inventory) {
                int i = slot.getContainerSlot();
                if (i < 9) {
                    move(slot, x + i * 18, top + 58);
                } else if (i < 36) {
                    move(slot, x + i % 9 * 18, top + (i / 9 - 1) * 18);
                }
            }
        }
    }

    /** Sets a slot's final x and y fields. */
    private static void move(Slot slot, int x, int y) {
        try {
            Field fx = Slot.class.getDeclaredField("x");
            Field fy = Slot.class.getDeclaredField("y");
            fx.setAccessible(true);
            fy.setAccessible(true);
            fx.setInt(slot, x);
            fy.setInt(slot, y);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected final void init() {
        placeWindow();
        super.init();
        rightButtons = 0;
        topRight = leftPos + imageWidth - 2;
        initMenu();
    }

    protected int contentLeft() {
        return leftPos + MARGIN;
    }

    protected int contentTop() {
        return topPos + TITLE_H;
    }

    protected int contentRight() {
        return leftPos + mainWidth - (rightPanel() ? 4 : MARGIN);
    }

    protected int contentWidth() {
        return contentRight() - contentLeft();
    }

    protected int rightLeft() {
        return leftPos + mainWidth;
    }

    protected int rightTop() {
        return contentTop();
    }

    protected int rightWidth() {
        return RIGHT_W - MARGIN;
    }

    /** Adds a button under the last one in the right panel, 18 px apart and 16 px high. */
    protected FlatButton addRightButton(FlatButton button) {
        button.place(rightLeft(), rightTop() + 18 * rightButtons++, rightWidth(), 16);
        return addRenderableWidget(button);
    }

    /** Adds a button to the title bar, left of the ones added before. */
    protected FlatButton addTopButton(FlatButton button) {
        topRight -= button.getWidth();
        button.place(topRight, topPos + (TITLE_H - button.getHeight()) / 2, button.getWidth(), button.getHeight());
        topRight -= 2;
        return addRenderableWidget(button);
    }

    /** Draws a box behind every active slot. */
    protected void renderSlotBoxes(GuiGraphics graphics) {
        for (Slot slot : menu.slots) {
            if (slot.isActive()) {
                FlatButton.box(graphics, FlatButton.ICON_BOX, leftPos + slot.x - 1, topPos + slot.y - 1, 18, 18);
            }
        }
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        FlatButton.box(graphics, FlatButton.PANEL, leftPos, topPos, imageWidth, imageHeight);
        renderContent(graphics, partialTick, mouseX, mouseY);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        int y = topPos + (TITLE_H - 8) / 2;
        graphics.drawString(font, title, leftPos + 8, y, 0xFFFFFF);
        Component header = header();
        if (header != null) {
            graphics.drawString(font, header, topRight - 4 - font.width(header), y, 0xC0C0C0);
        }
    }
}
