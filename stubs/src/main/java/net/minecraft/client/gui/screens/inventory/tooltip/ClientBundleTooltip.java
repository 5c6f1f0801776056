/*
 * Stand-in for the game's bundle tooltip image: a grid of the bundle's items, 18 units a cell.
 */
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.tooltip.BundleTooltip;

public class ClientBundleTooltip implements ClientTooltipComponent {
    private static final int COLUMNS = 4;
    private final BundleTooltip bundle;

    public ClientBundleTooltip(BundleTooltip bundle) {
        this.bundle = bundle;
    }

    private int rows() {
        return Math.max(1, (bundle.items().size() + COLUMNS - 1) / COLUMNS);
    }

    @Override
    public int getHeight() {
        return rows() * 18 + 4;
    }

    @Override
    public int getWidth(Font font) {
        return Math.min(COLUMNS, Math.max(1, bundle.items().size())) * 18 + 2;
    }

    /**
     * Each item is painted as a plain box of its colour, where the game draws the item's own icon
     * in the slot.
     */
    @Override
    public void renderImage(Font font, int x, int y, GuiGraphics graphics) {
        for (int i = 0; i < bundle.items().size(); i++) {
            int cellX = x + 1 + i % COLUMNS * 18, cellY = y + 1 + i / COLUMNS * 18;
            graphics.fill(cellX, cellY, cellX + 18, cellY + 18, 0xFF8B8B8B);
            graphics.fill(cellX + 1, cellY + 1, cellX + 17, cellY + 17, bundle.items().get(i).getColor());
        }
    }
}
