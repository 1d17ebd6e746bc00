// Stand-in for Minecraft 1.21.1's GuiGraphics: draws nothing, it notes what was drawn so a run can read it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public final class GuiGraphics {
    public record ItemDraw(ItemStack stack, int x, int y) {
    }

    public record TextDraw(String text, int x, int y, int color) {
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    public final List<ItemDraw> items = new ArrayList<>();
    public final List<TextDraw> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<ResourceLocation> textures = new ArrayList<>();
    /** Each tooltip as its lines joined with "\n". */
    public final List<String> tooltips = new ArrayList<>();
    private int dx;
    private int dy;

    /** Stand-in for pose().translate: later coordinates are offset by (x, y). */
    public void translate(int x, int y) {
        dx += x;
        dy += y;
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            items.add(new ItemDraw(stack, x + dx, y + dy));
        }
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        texts.add(new TextDraw(text, x + dx, y + dy, color));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color);
    }

    /**
     * Only the texture is noted here; position, UV and size are ignored, unlike the game, which
     * draws that region of the texture.
     */
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        textures.add(texture);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        textures.add(texture);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1 + dx, y1 + dy, x2 + dx, y2 + dy, color));
    }

    public void fillGradient(RenderType type, int x1, int y1, int x2, int y2, int colorFrom, int colorTo, int z) {
        // Only colorFrom is used and type, colorTo and z are ignored, so this notes a flat fill,
        // unlike the game, which draws a vertical gradient from colorFrom to colorTo.
        fill(x1, y1, x2, y2, colorFrom);
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void renderTooltip(Font font, Component text, int x, int y) {
        tooltips.add(text.getString());
    }

    public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> image, int x, int y) {
        tooltips.add(lines.stream().map(Component::getString).collect(Collectors.joining("\n")));
    }
}
