/*
 * Brackets each edit box draw with MenuSelection calls. Before drawing, it reports the box's font,
 * full text, scroll offset, inner width and text origin; after drawing, it closes that report, so
 * anything drawn in between is tied to this box.
 */
package dev.dorvovio.copyeverything.client.mixin;

import dev.dorvovio.copyeverything.client.MenuSelection;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EditBox.class)
abstract class MenuEditBoxMixin {
    @Shadow @Final private Font font;
    @Shadow private String value;
    @Shadow private int displayPos;
    @Shadow private boolean bordered;

    @Inject(method = "renderWidget", at = @At("HEAD"))
    private void copyEverything$begin(GuiGraphics graphics, int mouseX, int mouseY, float delta,
            CallbackInfo ci) {
        var widget = (EditBox) (Object) this;
        // Bordered boxes draw text 4 px in and vertically centred for an 8 px line: a 20 px tall
        // box gives y + (20 - 8) / 2 = y + 6. Unbordered boxes draw at their corner.
        var x = widget.getX() + (bordered ? 4 : 0);
        var y = widget.getY() + (bordered ? (widget.getHeight() - 8) / 2 : 0);
        MenuSelection.editBox(font, value, displayPos, widget.getInnerWidth(), x, y);
    }

    @Inject(method = "renderWidget", at = @At("RETURN"))
    private void copyEverything$end(GuiGraphics graphics, int mouseX, int mouseY, float delta,
            CallbackInfo ci) {
        // Pairs with the HEAD call above, so each editBox report is closed before the next widget
        // draws.
        MenuSelection.endEditBox();
    }
}
