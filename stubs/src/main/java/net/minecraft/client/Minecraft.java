/*
 * Stand-in for the game's Minecraft client: starts the game (options, font, window, input handlers,
 * HUD), loads the mod and registers its key mappings, holds the open screen, and runs a frame (the
 * screen drawn into the window's image) and a tick.
 */
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.awt.Graphics2D;
import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

public class Minecraft {
    public static final boolean ON_OSX = System.getProperty("os.name", "").toLowerCase().contains("mac");
    private static Minecraft instance;
    public final File gameDirectory;
    public final Options options = new Options();
    public final Font font = new Font();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final Gui gui;
    private final Window window = new Window(854, 480, 2);
    public Screen screen;
    private boolean windowActive = true;

    private Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
        this.gui = new Gui(this);
    }

    /** Starts the game in the given directory: the mod is loaded and registers its key mappings. */
    public static Minecraft start(File gameDirectory) {
        Minecraft minecraft = new Minecraft(gameDirectory);
        ModLoader.loadMods().post(new RegisterKeyMappingsEvent(minecraft.options));
        return minecraft;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public boolean isWindowActive() {
        return windowActive;
    }

    public void setWindowActive(boolean active) {
        windowActive = active;
    }

    /** No loading overlay shows over the stand-in's screens. */
    public Overlay getOverlay() {
        return null;
    }

    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        if (next != null) next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /** Changes the window's size in pixels; the open screen is laid out again. */
    public void resizeDisplay(int width, int height) {
        window.setSize(width, height);
        if (screen != null) screen.resize(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public void tick() {
        if (screen != null) screen.tick();
    }

    /** Clears the window's image and draws the open screen into it at the pointer. */
    public void renderFrame() {
        Graphics2D clear = window.image().createGraphics();
        clear.setColor(new java.awt.Color(0x30, 0x30, 0x38));
        clear.fillRect(0, 0, window.getScreenWidth(), window.getScreenHeight());
        clear.dispose();
        if (screen == null) return;
        GuiGraphics graphics = new GuiGraphics(this, new MultiBufferSource.BufferSource(window));
        int mouseX = (int) (mouseHandler.xpos() * window.getGuiScaledWidth() / window.getScreenWidth());
        int mouseY = (int) (mouseHandler.ypos() * window.getGuiScaledHeight() / window.getScreenHeight());
        screen.renderWithTooltip(graphics, mouseX, mouseY, 0.0F);
        if (!graphics.pose().clear()) throw new IllegalStateException("Pose stack not empty after the frame");
    }
}
