// Stand-in for Minecraft 1.21.1's RenderType: a named render layer.
package net.minecraft.client.renderer;

public final class RenderType {
    private static final RenderType GUI_OVERLAY = new RenderType();

    private RenderType() {}

    public static RenderType guiOverlay() {
        return GUI_OVERLAY;
    }
}
