/*
 * Stand-in for the game's AdvancementWidget: one advancement on a tab, a 26-unit icon at x, y; its
 * hover card shows the title beside the icon and the description below (or above, near the bottom
 * of the tab), with the progress text while unfinished, right of the title.
 */
package net.minecraft.client.gui.screens.advancements;

import java.util.List;

import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class AdvancementWidget {
    private final Font font;
    private final FormattedCharSequence title;
    private final List<FormattedCharSequence> description;
    private final int x;
    private final int y;
    private final int width;
    private AdvancementProgress progress;

    public AdvancementWidget(Minecraft minecraft, Component title, Component description, int x, int y,
            AdvancementProgress progress) {
        this.font = minecraft.font;
        this.title = title.getVisualOrderText();
        this.x = x;
        this.y = y;
        this.progress = progress;
        Component progressText = progress == null ? null : progress.getProgressText();
        this.width = 29 + font.width(title) + (progressText == null ? 0 : 8 + font.width(progressText)) + 8;
        this.description = font.split(description, width - 10);
    }

    public boolean isMouseOver(int xo, int yo, int mouseX, int mouseY) {
        return mouseX >= xo + x && mouseX < xo + x + 26 && mouseY >= yo + y && mouseY < yo + y + 26;
    }

    /**
     * A flat filled square stands in for the frame, its colour set only by whether the progress is
     * done; the game draws a frame sprite and the advancement's item icon.
     */
    public void draw(GuiGraphics graphics, int xo, int yo) {
        graphics.fill(xo + x, yo + y, xo + x + 26, yo + y + 26, progress != null && progress.isDone() ? 0xFFE0C040 : 0xFF909090);
    }

    public void drawHover(GuiGraphics graphics, int xo, int yo, float fade, int screenX, int screenY) {
        int screenWidth = Minecraft.getInstance().screen.width;
        int titleTop = yo + y;
        int descriptionHeight = description.size() * 9 + 6;
        int left = screenX + xo + x + width + 26 >= screenWidth ? xo + x - width + 32 : xo + x;
        boolean above = titleTop + 26 + descriptionHeight >= 113 && !description.isEmpty();
        int descriptionTop = above ? titleTop - descriptionHeight : titleTop + 26;
        graphics.fill(left, descriptionTop, left + width, descriptionTop + descriptionHeight, 0xFF202020);
        for (int i = 0; i < description.size(); i++) {
            graphics.drawString(font, description.get(i), left + 5, descriptionTop + 3 + i * 9, 0xFFA0A0A0, false);
        }
        graphics.fill(left, titleTop, left + width, titleTop + 26, 0xFF0070C0);
        graphics.drawString(font, title, left + 32, titleTop + 9, 0xFFFFFFFF);
        Component progressText = progress == null ? null : progress.getProgressText();
        if (progressText != null) {
            graphics.drawString(font, progressText, left + width - font.width(progressText) - 5, titleTop + 9, 0xFFFFFFFF);
        }
        draw(graphics, xo, yo);
    }
}
