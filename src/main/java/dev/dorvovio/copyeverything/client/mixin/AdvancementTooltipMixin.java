/*
 * Replaces the hover card an advancement widget draws with a selectable tooltip holding the same
 * text. Before drawHover runs, it recomputes where the card would sit and maps that corner to
 * screen space through the current pose. It then builds tooltip components from the title, any
 * progress text and the description. ScreenTooltipSelection.capture draws them; when it reports
 * true the widget's own drawing is cancelled, otherwise the normal card follows.
 */
package dev.dorvovio.copyeverything.client.mixin;

import dev.dorvovio.copyeverything.client.ClientGui;
import dev.dorvovio.copyeverything.client.ScreenTooltipSelection;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.advancements.AdvancementWidget;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Vector2i;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AdvancementWidget.class)
abstract class AdvancementTooltipMixin {
    @Shadow
    @Final
    private FormattedCharSequence title;
    @Shadow
    @Final
    private List<FormattedCharSequence> description;
    @Shadow
    @Final
    private int x;
    @Shadow
    @Final
    private int y;
    @Shadow
    @Final
    private int width;
    @Shadow
    private AdvancementProgress progress;

    @Inject(method = "drawHover", at = @At("HEAD"), cancellable = true)
    private void copyEverything$card(GuiGraphics graphics, int xo, int yo, float fade, int screenX, int screenY,
                                     CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        int screenWidth = ClientGui.screen(mc).width;
        List<FormattedCharSequence> titleLines = List.of(title);
        // With one title line, 1*9+17 = 26, so titleTop is just yo + y, level with the 26-pixel
        // widget row.
        int titleHeight = titleLines.size() * 9 + 17;
        int titleTop = yo + y + (26 - titleHeight) / 2;
        int bottom = titleTop + titleHeight;
        int descriptionHeight = description.size() * 9 + 6;
        // Flips the card to the left of the widget when its right edge would reach the screen
        // width.
        int left = screenX + xo + x + width + 26 >= screenWidth ? xo + x - width + 32 : xo + x;
        // A non-empty description that would reach 113 below the card moves it above, up by
        // descriptionHeight; for example, three lines give 3*9+6 = 33.
        int top = bottom + descriptionHeight >= 113 && !description.isEmpty() ? titleTop - descriptionHeight : titleTop;
        Vector3f origin = graphics.pose().last().pose().transformPosition(left, top, 0.0F, new Vector3f());

        ArrayList<ClientTooltipComponent> components = new ArrayList<>();
        titleLines.forEach(line -> components.add(ClientTooltipComponent.create(line)));
        if (progress != null && progress.getProgressText() != null) {
            components.add(ClientTooltipComponent.create(progress.getProgressText().getVisualOrderText()));
        }
        description.forEach(line -> components.add(ClientTooltipComponent.create(line)));

        // The positioner clamps the origin into a 4-pixel margin: sw 320, w 100 and origin.x 250
        // give min(250, 216) = 216. Max runs last, so 4 wins when the tooltip is wider than the
        // screen.
        if (ScreenTooltipSelection.capture(graphics, mc.font, components, 0, 0,
                (sw, sh, mx, my, w, h) -> new Vector2i(Math.max(4, Math.min((int) origin.x, sw - w - 4)),
                        Math.max(4, Math.min((int) origin.y, sh - h - 4))), null)) {
            ci.cancel();
        }
    }
}
