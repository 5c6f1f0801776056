/*
 * Wraps a key press's key code, scancode and modifier mask. It answers which modifiers are down
 * and whether the press is one of the standard clipboard shortcuts or Escape.
 */
package dev.dorvovio.copyeverything.client.compat;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

public record KeyEvent(int key, int scancode, int modifiers) {
    /**
     * Each test checks a single bit of the mask, so several can be true at once.
     */
    public boolean hasControlDown() {
        return (modifiers & GLFW.GLFW_MOD_CONTROL) != 0;
    }

    public boolean hasShiftDown() {
        return (modifiers & GLFW.GLFW_MOD_SHIFT) != 0;
    }

    public boolean hasAltDown() {
        return (modifiers & GLFW.GLFW_MOD_ALT) != 0;
    }

    // Command on macOS, Control elsewhere; Shift and Alt must be up.
    private boolean shortcut(int code) {
        // Example off macOS: modifiers 2 with key C is a copy, but modifiers 3 (Shift added) is
        // not.
        return key == code && (modifiers & (Minecraft.ON_OSX ? GLFW.GLFW_MOD_SUPER : GLFW.GLFW_MOD_CONTROL)) != 0
                && !hasShiftDown() && !hasAltDown();
    }

    public boolean isCopy() {
        return shortcut(InputConstants.KEY_C);
    }

    public boolean isCut() {
        return shortcut(InputConstants.KEY_X);
    }

    public boolean isPaste() {
        return shortcut(InputConstants.KEY_V);
    }

    public boolean isSelectAll() {
        return shortcut(InputConstants.KEY_A);
    }

    /**
     * Modifiers are ignored here, so Shift+Escape still counts.
     */
    public boolean isEscape() {
        return key == InputConstants.KEY_ESCAPE;
    }
}
