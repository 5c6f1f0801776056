/*
 * Stand-in for the game's ClientTooltipComponent: one part of a tooltip as drawn, a line of text or
 * an item's tooltip image.
 */
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.BundleTooltip;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

import org.joml.Matrix4f;

public interface ClientTooltipComponent {
    static ClientTooltipComponent create(FormattedCharSequence text) {
        return new ClientTextTooltip(text);
    }

    static ClientTooltipComponent create(TooltipComponent data) {
        if (data instanceof BundleTooltip bundle) return new ClientBundleTooltip(bundle);
        throw new IllegalArgumentException("Unknown tooltip component");
    }

    int getHeight();

    int getWidth(Font font);

    default void renderText(Font font, int x, int y, Matrix4f matrix, MultiBufferSource.BufferSource bufferSource) {
    }

    default void renderImage(Font font, int x, int y, GuiGraphics graphics) {
    }
}
