/*
 * Stand-in for the game's window: a handle, a size in pixels, a GUI scale, and an image the frame
 * is painted into, which can be saved as a PNG.
 */
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

public final class Window {
    private final long window = 1L;
    private int width;
    private int height;
    private final int guiScale;
    private BufferedImage image;

    public Window(int width, int height, int guiScale) {
        this.guiScale = guiScale;
        setSize(width, height);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public long getWindow() {
        return window;
    }

    public int getScreenWidth() {
        return width;
    }

    public int getScreenHeight() {
        return height;
    }

    public int getGuiScale() {
        return guiScale;
    }

    public int getGuiScaledWidth() {
        return width / guiScale;
    }

    public int getGuiScaledHeight() {
        return height / guiScale;
    }

    public BufferedImage image() {
        return image;
    }

    public void saveImage(Path file) throws IOException {
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
    }
}
