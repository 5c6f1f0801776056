/*
 * Hands every text line a screen draws to MenuSelection, so a held menu selection can capture it
 * as a row. The String and FormattedCharSequence forms with a shadow flag are the ones every other
 * drawString overload ends in, so each draw is reported once, with the current pose flattened to
 * 2D and the graphics as the clip.
 */
package dev.dorvovio.copyeverything.client.mixin;

import dev.dorvovio.copyeverything.client.MenuSelection;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix3x2f;
import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GuiGraphics.class)
abstract class MenuTextMixin {
    @Inject(method = "drawString(Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIZ)I", at = @At("HEAD"))
    private void copyEverything$string(Font font, String text, int x, int y, int color, boolean shadow,
            CallbackInfoReturnable<Integer> cir) {
        if (text != null) copyEverything$capture(font, FormattedCharSequence.forward(text, Style.EMPTY), x, y, color);
    }

    @Inject(method = "drawString(Lnet/minecraft/client/gui/Font;Lnet/minecraft/util/FormattedCharSequence;IIIZ)I",
            at = @At("HEAD"))
    private void copyEverything$sequence(Font font, FormattedCharSequence text, int x, int y, int color,
            boolean shadow, CallbackInfoReturnable<Integer> cir) {
        copyEverything$capture(font, text, x, y, color);
    }

    @Unique
    private void copyEverything$capture(Font font, FormattedCharSequence text, int x, int y, int color) {
        var graphics = (GuiGraphics) (Object) this;
        // Keeps the x and y scale and the translation of the 4x4 pose; no scissor rectangle is
        // passed, so the graphics' own scissor clips each glyph.
        Matrix4f m = graphics.pose().last().pose();
        // The font draws a colour whose top six bits are zero as opaque; hand on the colour it draws.
        MenuSelection.text(font, text, new Matrix3x2f(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()), x, y,
                (color & 0xFC000000) == 0 ? color | 0xFF000000 : color, null, graphics);
    }
}
