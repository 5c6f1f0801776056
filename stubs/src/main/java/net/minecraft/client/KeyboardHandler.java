/*
 * Stand-in for the game's KeyboardHandler: takes the window's raw key and character events, keeps
 * which keys are down, passes them on to the open screen, and holds the clipboard.
 */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;

public class KeyboardHandler {
    private final Minecraft minecraft;
    private String clipboard = "";

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** A press or a repeat reaches keyPressed, a release keyReleased. */
    public void keyPress(long window, int key, int scancode, int action, int modifiers) {
        if (window != minecraft.getWindow().getWindow()) return;
        InputConstants.setKeyDown(key, action != InputConstants.RELEASE);
        Screen screen = minecraft.screen;
        if (screen == null) return;
        if (action == InputConstants.RELEASE) screen.keyReleased(key, scancode, modifiers);
        else screen.keyPressed(key, scancode, modifiers);
    }

    public void charTyped(long window, int codepoint, int modifiers) {
        Screen screen = minecraft.screen;
        if (window != minecraft.getWindow().getWindow() || screen == null) return;
        for (char c : Character.toChars(codepoint)) screen.charTyped(c, modifiers);
    }

    public String getClipboard() {
        return clipboard;
    }

    public void setClipboard(String text) {
        clipboard = text;
    }
}
