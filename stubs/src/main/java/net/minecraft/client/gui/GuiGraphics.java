/*
 * Stand-in for the game's GuiGraphics: draws boxes, gradients, text and tooltips into the window's
 * image through its buffer source, under a pose stack and a scissor stack. Tooltips go through
 * renderTooltipInternal, which does NeoForge's part: the Pre event (posted; cancelling it skips the
 * tooltip), the position, the Color event (posted, so a listener can change the four colours), and
 * the managed draw inside a pushed pose.
 */
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Vector2ic;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;
    private final Deque<ScreenRectangle> scissors = new ArrayDeque<>();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public PoseStack pose() {
        return pose;
    }

    public int guiWidth() {
        return minecraft.getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return minecraft.getWindow().getGuiScaledHeight();
    }

    public void drawManaged(Runnable drawing) {
        // Only runs the drawing in this stub; the game's GuiGraphics also flushes its buffered
        // drawing before and after it.
        drawing.run();
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        bufferSource.fill(pose.last().pose(), x0, y0, x1, y1, color, scissors.peek());
    }

    /** A vertical gradient from the top colour to the bottom colour, one row at a time. */
    public void fillGradient(int x0, int y0, int x1, int y1, int colorFrom, int colorTo) {
        for (int y = y0; y < y1; y++) {
            float t = y1 - y0 <= 1 ? 0 : (float) (y - y0) / (y1 - y0 - 1);
            int color = 0;
            for (int shift = 0; shift < 32; shift += 8) {
                int from = colorFrom >>> shift & 0xFF, to = colorTo >>> shift & 0xFF;
                color |= Math.round(from + (to - from) * t) << shift;
            }
            bufferSource.fill(pose.last().pose(), x0, y, x1, y + 1, color, scissors.peek());
        }
    }

    public void enableScissor(int x0, int y0, int x1, int y1) {
        ScreenRectangle next = new ScreenRectangle(x0, y0, x1 - x0, y1 - y0);
        scissors.push(scissors.isEmpty() ? next : scissors.peek().intersection(next));
    }

    public void disableScissor() {
        scissors.pop();
    }

    public boolean containsPointInScissor(int x, int y) {
        return scissors.isEmpty() || scissors.peek().containsPoint(x, y);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        // dropShadow is ignored in this stub, so no shadow is drawn; the game draws one when it is
        // true.
        return bufferSource.drawText(font, FormattedCharSequence.forward(text, Style.EMPTY), x, y, color,
                pose.last().pose(), scissors.peek());
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        // The shadow flag is ignored here too.
        return bufferSource.drawText(font, text, x, y, color, pose.last().pose(), scissors.peek());
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getVisualOrderText(), x, y, color, dropShadow);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        renderTooltip(font, List.of(text.getVisualOrderText()), mouseX, mouseY);
    }

    public void renderTooltip(Font font, List<FormattedCharSequence> lines, int mouseX, int mouseY) {
        renderTooltipInternal(font, lines.stream().map(ClientTooltipComponent::create).toList(), mouseX, mouseY,
                DefaultTooltipPositioner.INSTANCE);
    }

    /** An item's tooltip: its text lines, with its image (if any) after the first line. */
    public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> image, int mouseX,
            int mouseY) {
        List<ClientTooltipComponent> components = new ArrayList<>();
        for (Component line : lines) components.add(ClientTooltipComponent.create(line.getVisualOrderText()));
        image.ifPresent(data -> components.add(Math.min(1, components.size()), ClientTooltipComponent.create(data)));
        renderTooltipInternal(font, components, mouseX, mouseY, DefaultTooltipPositioner.INSTANCE);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        renderTooltipInternal(font, lines.stream().map(line -> ClientTooltipComponent.create(line.getVisualOrderText()))
                .toList(), mouseX, mouseY, DefaultTooltipPositioner.INSTANCE);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY, ItemStack stack) {
        // The stack is dropped in this stub, so the tooltip events get ItemStack.EMPTY; NeoForge's
        // GuiGraphics hands the stack on to them.
        renderComponentTooltip(font, lines, mouseX, mouseY);
    }

    private void renderTooltipInternal(Font font, List<ClientTooltipComponent> components, int mouseX, int mouseY,
            ClientTooltipPositioner positioner) {
        if (components.isEmpty()) return;
        RenderTooltipEvent.Pre preEvent = new RenderTooltipEvent.Pre(ItemStack.EMPTY, this, mouseX, mouseY, font,
                components);
        if (NeoForge.EVENT_BUS.post(preEvent).isCanceled()) return;
        int width = 0;
        int height = components.size() == 1 ? -2 : 0;
        for (ClientTooltipComponent component : components) {
            width = Math.max(width, component.getWidth(preEvent.getFont()));
            height += component.getHeight();
        }
        Vector2ic position = positioner.positionTooltip(guiWidth(), guiHeight(), preEvent.getX(), preEvent.getY(),
                width, height);
        int x = position.x();
        int y = position.y();
        int tooltipWidth = width;
        int tooltipHeight = height;
        pose.pushPose();
        RenderTooltipEvent.Color colorEvent = new RenderTooltipEvent.Color(ItemStack.EMPTY, this, x, y,
                preEvent.getFont(), 0xF0100010, 0x505000FF, 0x5028007F, components);
        NeoForge.EVENT_BUS.post(colorEvent);
        drawManaged(() -> TooltipRenderUtil.renderTooltipBackground(this, x, y, tooltipWidth, tooltipHeight, 400,
                colorEvent.getBackgroundStart(), colorEvent.getBackgroundEnd(), colorEvent.getBorderStart(),
                colorEvent.getBorderEnd()));
        pose.translate(0.0F, 0.0F, 400.0F);
        int lineY = y;
        for (int i = 0; i < components.size(); i++) {
            components.get(i).renderText(preEvent.getFont(), x, lineY, pose.last().pose(), bufferSource);
            lineY += components.get(i).getHeight() + (i == 0 ? 2 : 0);
        }
        lineY = y;
        for (int i = 0; i < components.size(); i++) {
            components.get(i).renderImage(preEvent.getFont(), x, lineY, this);
            lineY += components.get(i).getHeight() + (i == 0 ? 2 : 0);
        }
        pose.popPose();
    }
}
