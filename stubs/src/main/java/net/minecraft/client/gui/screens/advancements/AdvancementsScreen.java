/*
 * Stand-in for the game's AdvancementsScreen with one tab: a 252 by 140 window whose inside starts
 * 9 right and 18 down; the widgets sit at the tab's scroll offset, and the one under the pointer
 * draws its hover card.
 */
package net.minecraft.client.gui.screens.advancements;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class AdvancementsScreen extends Screen {
    private final List<AdvancementWidget> widgets;
    private final int scrollX = 8;
    private final int scrollY = 8;

    public AdvancementsScreen(List<AdvancementWidget> widgets) {
        super(Component.literal("Advancements"));
        this.widgets = widgets;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int windowX = (width - 252) / 2, windowY = (height - 140) / 2;
        graphics.fill(windowX, windowY, windowX + 252, windowY + 140, 0xFFC6C6C6);
        graphics.drawString(font, title, windowX + 8, windowY + 6, 0x404040, false);
        graphics.pose().pushPose();
        graphics.pose().translate(windowX + 9, windowY + 18, 0.0F);
        graphics.enableScissor(windowX + 9, windowY + 18, windowX + 243, windowY + 131);
        for (AdvancementWidget widget : widgets) widget.draw(graphics, scrollX, scrollY);
        graphics.disableScissor();
        int localX = mouseX - windowX - 9, localY = mouseY - windowY - 18;
        graphics.pose().translate(0.0F, 0.0F, 200.0F);
        for (AdvancementWidget widget : widgets) {
            if (widget.isMouseOver(scrollX, scrollY, localX, localY)) {
                widget.drawHover(graphics, scrollX, scrollY, 0.3F, windowX, windowY);
                break;
            }
        }
        graphics.pose().popPose();
        super.render(graphics, mouseX, mouseY, partialTick);
    }
}
