/*
 * Stand-in for the game's TooltipRenderUtil: a tooltip's background and border, 3 units around its
 * content.
 */
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.GuiGraphics;

public final class TooltipRenderUtil {
    private TooltipRenderUtil() {
    }

    public static void renderTooltipBackground(GuiGraphics graphics, int x, int y, int width, int height, int z) {
        renderTooltipBackground(graphics, x, y, width, height, z, 0xF0100010, 0xF0100010, 0x505000FF, 0x5028007F);
    }

    /**
     * The z argument is unused here; the game draws the background and border at that depth.
     */
    public static void renderTooltipBackground(GuiGraphics graphics, int x, int y, int width, int height, int z,
            int backgroundTop, int backgroundBottom, int borderTop, int borderBottom) {
        graphics.fillGradient(x - 3, y - 3, x + width + 3, y + height + 3, backgroundTop, backgroundBottom);
        graphics.fillGradient(x - 3, y - 2, x - 2, y + height + 2, borderTop, borderBottom);
        graphics.fillGradient(x + width + 2, y - 2, x + width + 3, y + height + 2, borderTop, borderBottom);
        graphics.fill(x - 3, y - 3, x + width + 3, y - 2, borderTop);
        graphics.fill(x - 3, y + height + 2, x + width + 3, y + height + 3, borderBottom);
    }
}
