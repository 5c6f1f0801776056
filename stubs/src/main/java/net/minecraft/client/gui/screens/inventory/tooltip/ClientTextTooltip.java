/*
 * Stand-in for the game's ClientTextTooltip: one line of tooltip text, 10 units high.
 */
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;

public class ClientTextTooltip implements ClientTooltipComponent {
    private final FormattedCharSequence text;

    public ClientTextTooltip(FormattedCharSequence text) {
        this.text = text;
    }

    @Override
    public int getWidth(Font font) {
        return font.width(text);
    }

    @Override
    public int getHeight() {
        return 10;
    }

    /**
     * The text is drawn with no drop shadow, unlike the game's tooltip text, which has one.
     */
    @Override
    public void renderText(Font font, int x, int y, Matrix4f matrix, MultiBufferSource.BufferSource bufferSource) {
        bufferSource.drawText(font, text, x, y, 0xFFFFFFFF, matrix, null);
    }
}
