/*
 * Hooks every screen's render-with-tooltip pass to frame the tooltip and menu selections. Both
 * begin before the screen draws and end after it in reverse order, so the menu frame sits inside
 * the tooltip frame. While a menu selection is active, the mouse position given to the pass is
 * replaced. Removing or resizing the screen resets the tooltip selection.
 */
package dev.dorvovio.copyeverything.client.mixin;

import dev.dorvovio.copyeverything.client.MenuSelection;
import dev.dorvovio.copyeverything.client.ScreenTooltipSelection;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Screen.class)
abstract class MenuScreenMixin {
    @ModifyVariable(method = "renderWithTooltip", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private int copyEverything$hoverX(int mouseX) {
        // Ordinals 0 and 1 select the mouse x and y int arguments. The value -10000 keeps hover
        // checks in this pass from matching the real pointer.
        return MenuSelection.active((Screen) (Object) this) ? -10000 : mouseX;
    }

    @ModifyVariable(method = "renderWithTooltip", at = @At("HEAD"), argsOnly = true, ordinal = 1)
    private int copyEverything$hoverY(int mouseY) {
        return MenuSelection.active((Screen) (Object) this) ? -10000 : mouseY;
    }

    @Inject(method = "renderWithTooltip", at = @At("HEAD"))
    private void copyEverything$begin(GuiGraphics graphics, int mouseX, int mouseY, float delta,
            CallbackInfo ci) {
        ScreenTooltipSelection.beginFrame((Screen) (Object) this);
        MenuSelection.beginFrame((Screen) (Object) this);
    }

    @Inject(method = "renderWithTooltip", at = @At("RETURN"))
    private void copyEverything$end(GuiGraphics graphics, int mouseX, int mouseY, float delta,
            CallbackInfo ci) {
        MenuSelection.endFrame((Screen) (Object) this, graphics);
        ScreenTooltipSelection.endFrame((Screen) (Object) this, graphics);
    }

    @Inject(method = {"removed", "resize"}, at = @At("HEAD"))
    private void copyEverything$reset(CallbackInfo ci) {
        // Only the tooltip selection is reset on removal or resize, before the screen's own
        // handling runs.
        ScreenTooltipSelection.reset((Screen) (Object) this);
    }
}
