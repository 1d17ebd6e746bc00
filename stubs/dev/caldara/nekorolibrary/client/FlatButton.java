// Stand-in for the Nekoro Library's FlatButton: a flat box button with a text or an item icon.
package dev.caldara.nekorolibrary.client;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class FlatButton extends AbstractButton {
    public static final int ICON_BOX = 0;
    public static final int BUTTON = 1;
    public static final int BUTTON_HIGHLIGHTED = 2;
    public static final int BUTTON_SELECTED = 3;
    public static final int PANEL = 4;
    private static final int[] EDGE = {0xFF5A5A5A, 0xFF6E6E6E, 0xFFB0B0B0, 0xFFE0C050, 0xFF404040};
    private static final int[] FILL = {0xFF202020, 0xFF383838, 0xFF505050, 0xFF605020, 0xFF2C2C2C};

    public boolean selected;
    private final Consumer<FlatButton> action;
    private ItemStack icon = ItemStack.EMPTY;

    public FlatButton(int x, int y, int width, int height, Component message, Consumer<FlatButton> action) {
        super(x, y, width, height, message);
        this.action = action;
    }

    /** A square button showing an item; its text becomes the tooltip. */
    public static FlatButton icon(int x, int y, int size, ItemStack icon, Component text, Consumer<FlatButton> action) {
        FlatButton button = new FlatButton(x, y, size, size, text, action);
        button.icon = icon;
        button.setTooltip(Tooltip.create(text));
        return button;
    }

    /** Draws a box of the style: a one pixel edge around a filled inside. */
    public static void box(GuiGraphics graphics, int style, int x, int y, int width, int height) {
        graphics.fill(x, y, x + width, y + height, EDGE[style]);
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, FILL[style]);
    }

    void place(int x, int y, int width, int height) {
        setX(x);
        setY(y);
        this.width = width;
        this.height = height;
    }

    @Override
    public void onPress() {
        action.accept(this);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        box(graphics, selected ? BUTTON_SELECTED : active && isHoveredOrFocused() ? BUTTON_HIGHLIGHTED : BUTTON,
                getX(), getY(), width, height);
        if (!icon.isEmpty()) {
            graphics.renderItem(icon, getX() + (width - 16) / 2, getY() + (height - 16) / 2);
        } else {
            Font font = Minecraft.getInstance().font;
            graphics.drawString(font, getMessage(), getX() + (width - font.width(getMessage())) / 2,
                    getY() + (height - 8) / 2, active ? 0xFFFFFF : 0x808080);
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        defaultButtonNarrationText(output);
    }
}
