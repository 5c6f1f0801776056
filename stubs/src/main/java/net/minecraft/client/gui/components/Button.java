/*
 * Stand-in for the game's Button: a labelled box that runs an action when clicked.
 */
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final Runnable onPress;

    public Button(int x, int y, int width, int height, Component message, Runnable onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress.run();
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Drawn as a flat grey box in this stub; the game's button uses a sprite.
        graphics.fill(getX(), getY(), getX() + width, getY() + height, isHovered ? 0xFFA0A0A0 : 0xFF707070);
        var font = Minecraft.getInstance().font;
        graphics.drawString(font, getMessage(), getX() + (width - font.width(getMessage())) / 2,
                getY() + (height - 8) / 2, 0xFFFFFFFF);
    }
}
