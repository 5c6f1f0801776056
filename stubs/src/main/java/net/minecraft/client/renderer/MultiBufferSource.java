/*
 * Stand-in for the game's buffer sources: BufferSource paints what GUI drawing hands it (filled
 * boxes, and text as one filled box a glyph) into the window's image, through a pose and a clip.
 */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.Window;

import java.awt.image.BufferedImage;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        private final Window window;

        public BufferSource(Window window) {
            this.window = window;
        }

        /** Fills a box given in GUI units under the pose, clipped to the clip rectangle if any. */
        public void fill(Matrix4f pose, float x0, float y0, float x1, float y1, int color, ScreenRectangle clip) {
            Vector3f a = pose.transformPosition(x0, y0, 0, new Vector3f());
            Vector3f b = pose.transformPosition(x1, y1, 0, new Vector3f());
            float left = Math.min(a.x, b.x), right = Math.max(a.x, b.x);
            float top = Math.min(a.y, b.y), bottom = Math.max(a.y, b.y);
            if (clip != null) {
                left = Math.max(left, clip.left());
                top = Math.max(top, clip.top());
                right = Math.min(right, clip.right());
                bottom = Math.min(bottom, clip.bottom());
            }
            int scale = window.getGuiScale();
            BufferedImage image = window.image();
            int px0 = Math.max(0, Math.round(left * scale)), px1 = Math.min(image.getWidth(), Math.round(right * scale));
            int py0 = Math.max(0, Math.round(top * scale)), py1 = Math.min(image.getHeight(), Math.round(bottom * scale));
            int alpha = color >>> 24;
            for (int y = py0; y < py1; y++) {
                for (int x = px0; x < px1; x++) {
                    int under = image.getRGB(x, y);
                    image.setRGB(x, y, 0xFF000000 | blend(under >> 16, color >> 16, alpha) << 16
                            | blend(under >> 8, color >> 8, alpha) << 8 | blend(under, color, alpha));
                }
            }
        }

        private static int blend(int under, int over, int alpha) {
            return ((under & 0xFF) * (255 - alpha) + (over & 0xFF) * alpha) / 255;
        }

        /**
         * Draws each glyph but spaces as a 5 by 7 box in its 6-unit advance; returns the end x. As the
         * game's font does, a colour whose top six bits are zero is drawn opaque.
         */
        public int drawText(Font font, FormattedCharSequence text, float x, float y, int color, Matrix4f pose,
                ScreenRectangle clip) {
            int shown = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
            float[] cursor = {x};
            text.accept((index, style, codePoint) -> {
                if (!Character.isWhitespace(codePoint)) fill(pose, cursor[0], y, cursor[0] + 5, y + 7, shown, clip);
                cursor[0] += font.width(FormattedCharSequence.codepoint(codePoint, style));
                return true;
            });
            return (int) cursor[0];
        }
    }
}
