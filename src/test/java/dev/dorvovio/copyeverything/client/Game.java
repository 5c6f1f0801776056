/*
 * Test helper: starts the stand-in game with the mod loaded and drives it through the window's raw
 * input, as a player would. Positions are in GUI units.
 */
package dev.dorvovio.copyeverything.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

final class Game {
    final Minecraft mc;
    private final long window;
    /**
     * Read once here; moveTo multiplies GUI units by it, so at scale 2 a move to 10,20 reaches the
     * window as 20,40.
     */
    private final int scale;

    private Game(Minecraft mc) {
        this.mc = mc;
        this.window = mc.getWindow().getWindow();
        this.scale = mc.getWindow().getGuiScale();
    }

    static Game start(Path gameDirectory) {
        return new Game(Minecraft.start(gameDirectory.toFile()));
    }

    void open(Screen screen) {
        mc.setScreen(screen);
        // Renders a frame right away, so the screen has been drawn once before any input reaches
        // it.
        frame();
    }

    void frame() {
        mc.renderFrame();
    }

    void press(int key, int modifiers) {
        // Scancode 0; modifiers are the window system's bit flags, 1 for Shift and 2 for Control.
        mc.keyboardHandler.keyPress(window, key, 0, InputConstants.PRESS, modifiers);
    }

    void release(int key, int modifiers) {
        mc.keyboardHandler.keyPress(window, key, 0, InputConstants.RELEASE, modifiers);
    }

    void tap(int key) {
        press(key, 0);
        release(key, 0);
    }

    void copy() {
        press(InputConstants.KEY_LCONTROL, 2);
        press(InputConstants.KEY_C, 2);
        release(InputConstants.KEY_C, 2);
        // Control goes down, and C goes down and up, with the Control bit set; Control's own
        // release carries 0, as no modifier is down after it.
        release(InputConstants.KEY_LCONTROL, 0);
    }

    void type(String text) {
        // One charTyped per code point, so a character outside the Basic Multilingual Plane
        // arrives as one event, not as two surrogates.
        text.codePoints().forEach(codePoint -> mc.keyboardHandler.charTyped(window, codePoint, 0));
    }

    void moveTo(double x, double y) {
        mc.mouseHandler.onMove(window, x * scale, y * scale);
    }

    void pressMouse(int button) {
        mc.mouseHandler.onPress(window, button, InputConstants.PRESS, 0);
    }

    void releaseMouse(int button) {
        mc.mouseHandler.onPress(window, button, InputConstants.RELEASE, 0);
    }

    void click(int button, double x, double y) {
        moveTo(x, y);
        pressMouse(button);
        releaseMouse(button);
    }

    void drag(double fromX, double fromY, double toX, double toY) {
        moveTo(fromX, fromY);
        pressMouse(InputConstants.MOUSE_BUTTON_LEFT);
        // One move between the press and the release, with no steps in between, always with the
        // left button.
        moveTo(toX, toY);
        releaseMouse(InputConstants.MOUSE_BUTTON_LEFT);
    }

    void scroll(double amount) {
        mc.mouseHandler.onScroll(window, 0, amount);
    }

    String clipboard() {
        return mc.keyboardHandler.getClipboard();
    }
}
