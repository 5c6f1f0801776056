/*
 * Lets GuiGraphics expose its buffer source, and lets the tooltip selection take over tooltip
 * drawing under NeoForge. Just before the tooltip's managed draw, it offers the tooltip to
 * ScreenTooltipSelection with the values NeoForge has already worked out. These are the font from
 * the pre event, the final position and the four colours from the colour event.
 */
package dev.dorvovio.copyeverything.client.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import dev.dorvovio.copyeverything.client.ScreenTooltipSelection;
import dev.dorvovio.copyeverything.client.compat.GuiBufferAccess;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.client.renderer.MultiBufferSource;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;

import org.joml.Vector2i;
import org.joml.Vector2ic;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiGraphics.class)
abstract class ScreenTooltipMixin implements GuiBufferAccess {
    @Shadow @Final private MultiBufferSource.BufferSource bufferSource;

    @Override public MultiBufferSource.BufferSource copyEverything$buffers() {
        return bufferSource;
    }

    @Inject(method = "renderTooltipInternal", cancellable = true, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/gui/GuiGraphics;drawManaged(Ljava/lang/Runnable;)V"))
    private void copyEverything$legacyNeo(Font font, List<ClientTooltipComponent> components,
            int mouseX, int mouseY, ClientTooltipPositioner positioner, CallbackInfo ci,
            @Local RenderTooltipEvent.Pre preEvent,
            @Local RenderTooltipEvent.Color colorEvent,
            @Local Vector2ic position) {
        var graphics = (GuiGraphics) (Object) this;
        if (!ScreenTooltipSelection.capture(graphics, preEvent.getFont(), components, mouseX,
                mouseY, (sw, sh, mx, my, w, h) -> new Vector2i(position), null)) return;
        // The order is background start, background end, border start, border end.
        ScreenTooltipSelection.colors(new int[] {colorEvent.getBackgroundStart(),
                colorEvent.getBackgroundEnd(), colorEvent.getBorderStart(),
                colorEvent.getBorderEnd()});
        // Cancelling skips the rest of the method, so one pose entry is popped here to keep the
        // pose stack balanced.
        graphics.pose().popPose();
        ci.cancel();
    }
}
