/*
 * Stand-in for the game's MouseHandler: takes the window's raw button, move and wheel events,
 * scales window pixels to GUI units and passes them on to the open screen; a move with a button
 * down is also a drag.
 */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.screens.Screen;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;
    private int activeButton = -1;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * The modifiers are ignored in this stub, unlike the game, which on macOS turns a left press
     * with Control held into a right-button click.
     */
    public void onPress(long window, int button, int action, int modifiers) {
        if (window != minecraft.getWindow().getWindow()) return;
        boolean press = action == InputConstants.PRESS;
        activeButton = press ? button : -1;
        Screen screen = minecraft.screen;
        if (screen == null) return;
        if (press) screen.mouseClicked(guiX(xpos), guiY(ypos), button);
        else screen.mouseReleased(guiX(xpos), guiY(ypos), button);
    }

    public void onMove(long window, double x, double y) {
        if (window != minecraft.getWindow().getWindow()) return;
        double dx = guiX(x) - guiX(xpos);
        double dy = guiY(y) - guiY(ypos);
        xpos = x;
        ypos = y;
        Screen screen = minecraft.screen;
        if (screen == null) return;
        screen.mouseMoved(guiX(x), guiY(y));
        if (activeButton != -1) screen.mouseDragged(guiX(x), guiY(y), activeButton, dx, dy);
    }

    public void onScroll(long window, double xOffset, double yOffset) {
        Screen screen = minecraft.screen;
        if (window != minecraft.getWindow().getWindow() || screen == null) return;
        // Offsets reach the screen unchanged in this stub, unlike the game, which first applies
        // its scroll sensitivity and discrete-scroll options.
        screen.mouseScrolled(guiX(xpos), guiY(ypos), xOffset, yOffset);
    }

    public double xpos() {
        return xpos;
    }

    public double ypos() {
        return ypos;
    }

    private double guiX(double x) {
        Window size = minecraft.getWindow();
        return x * size.getGuiScaledWidth() / size.getScreenWidth();
    }

    private double guiY(double y) {
        Window size = minecraft.getWindow();
        return y * size.getGuiScaledHeight() / size.getScreenHeight();
    }
}
