/*
 * Keeps one highlight color in a static field, loads it lazily from a six-digit hex text file, and
 * writes it back only after an edit. It also provides a popup editor for that color. render lays
 * out a hint box, a 12-pixel swatch button and, when the popup is open, a hue/saturation area and
 * a lightness bar. It caches those positions so that click, drag and release can hit-test against
 * the last frame drawn. Edits go through HSL fields, which are converted back to RGB on every drag
 * step.
 */
package dev.dorvovio.copyeverything.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.dorvovio.copyeverything.CopyEverything;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Persists and edits the shared translucent highlight color with a hue/saturation area and a lightness bar. */
public final class SelectionPalette {
	/**
	 * Shared by every instance and by highlight(); it holds 24-bit RGB only, and the alpha is
	 * added when the color is read.
	 */
	private static int rgb = 0x3A8FFF;
	/**
	 * Set before the first read attempt, so a missing or unreadable file is never retried and the
	 * default stays.
	 */
	private static boolean loaded;
	private boolean open, visible;
	/**
	 * Layout from the most recent render; click and drag depend on these values, so render must
	 * run before input is handled.
	 */
	private int buttonX, popupX, popupY, areaWidth, areaHeight;
	private double hue, saturation, lightness;
	/**
	 * 0 when idle, 1 while dragging in the hue/saturation area, and 2 while dragging the lightness
	 * bar.
	 */
	private int dragging;
	/**
	 * True once a drag has changed rgb, and stays true until a write succeeds.
	 */
	private boolean dirty;

	private static Path path() {
		return Minecraft.getInstance().gameDirectory.toPath().resolve("config/copy_everything-color.txt");
	}

	public static int highlight() {
		if (!loaded) {
			loaded = true;
			try {
				if (Files.exists(path())) {
					var text = Files.readString(path()).trim();
					// Only exactly six hex digits are accepted after trimming; anything else
					// leaves the current color in place.
					if (text.matches("[0-9a-fA-F]{6}")) rgb = Integer.parseInt(text, 16);
				}
			} catch (IOException ex) { CopyEverything.LOGGER.warn("Could not load selection color", ex); }
		}
		// ORs a fixed alpha byte over the RGB, so callers always get a translucent ARGB fill.
		return 0x50000000 | rgb;
	}

	/**
	 * Saves any pending edit, then hides the popup; with visible false, click ignores input until
	 * the next render.
	 */
	public void reset() { save(); visible = open = false; dragging = 0; }

	private void save() {
		if (!dirty) return;
		try {
			Files.createDirectories(path().getParent());
			Files.writeString(path(), "%06X\n".formatted(rgb));
			// Cleared only after a successful write, so a failed save is attempted again on the
			// next close or release.
			dirty = false;
		} catch (IOException ex) { CopyEverything.LOGGER.warn("Could not save selection color", ex); }
	}

	private void readHsl() {
		double r = ((rgb >> 16) & 0xFF) / 255D, g = ((rgb >> 8) & 0xFF) / 255D, b = (rgb & 0xFF) / 255D;
		double max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b)), d = max - min;
		lightness = (max + min) / 2;
		// Grey colors, where d is 0, get saturation 0; this also avoids dividing by zero when
		// lightness is 0 or 1.
		saturation = d == 0 ? 0 : d / (1 - Math.abs(2 * lightness - 1));
		// Adding 1 and then taking the remainder wraps negative hues: r=1, g=0, b=0.5 gives
		// (0-0.5)/0.5/6 = -0.167, and adding 1 gives 0.833.
		hue = d == 0 ? 0 : (max == r ? (g - b) / d : max == g ? (b - r) / d + 2 : (r - g) / d + 4) / 6 + 1;
		hue %= 1;
	}

	private static int color(double hue, double saturation, double lightness) {
		// Standard HSL to RGB: c is the chroma, x is the middle channel's value, and m is the
		// offset added to all three channels.
		double c = (1 - Math.abs(2 * lightness - 1)) * saturation, x = c * (1 - Math.abs(((hue * 6) % 2) - 1)), m = lightness - c / 2;
		double r = 0, g = 0, b = 0;
		// Hue 1.0 yields sector 6, which the modulo folds back to 0 (red). For example, hue 0.5, s
		// 1, l 0.5 gives c=1, x=1, sector 3 and the result 0x00FFFF.
		switch ((int) (hue * 6) % 6) {
			case 0 -> { r = c; g = x; }
			case 1 -> { r = x; g = c; }
			case 2 -> { g = c; b = x; }
			case 3 -> { g = x; b = c; }
			case 4 -> { r = x; b = c; }
			case 5 -> { r = c; b = x; }
		}
		return ((int) Math.round((r + m) * 255) << 16) | ((int) Math.round((g + m) * 255) << 8) | (int) Math.round((b + m) * 255);
	}

	public void render(GuiGraphics graphics, Font font, Component hint) {
		var previous = highlight();
		var lines = font.split(hint, Math.max(1, graphics.guiWidth() - 30));
		int hintWidth = lines.stream().mapToInt(font::width).max().orElse(0);
		// The swatch button sits just right of the widest hint line.
		buttonX = hintWidth + 12;
		// Kept at least 2 so the (areaWidth - 1) divisors in drawing and dragging never become
		// zero; areaHeight is clamped the same way.
		areaWidth = Math.max(2, Math.min(144, graphics.guiWidth() - 36));
		popupX = Math.max(4, Math.min(buttonX, graphics.guiWidth() - areaWidth - 28));
		// One hint line gives 8 + 12 = 20 and two lines give 32, so the popup always starts below
		// the hint box.
		popupY = Math.max(20, 20 - 16 + 4 + lines.size() * 12);
		areaHeight = Math.max(2, Math.min(96, graphics.guiHeight() - popupY - 20));
		visible = true;
		GuiCompat.pushLayer(graphics);
		graphics.fill(4, 4, buttonX - 2, 4 + lines.size() * 12, 0xD0000000);
		int hintY = 6;
		for (var line : lines) { graphics.drawString(font, line, 6, hintY, 0xFFFFFFFF); hintY += 12; }
		swatch(graphics, buttonX, 4, previous, true);
		if (open) {
			graphics.fill(popupX - 3, popupY - 3, popupX + areaWidth + 24, popupY + areaHeight + 3, 0xF0202020);
			for (int i = 0; i < areaWidth; i++) {
				// Each column is a fully saturated hue at mid lightness that fades to grey at the
				// bottom, matching saturation 1 at the top.
				int col = color((double) i / (areaWidth - 1), 1, 0.5);
				graphics.fillGradient(popupX + i, popupY, popupX + i + 1, popupY + areaHeight, 0xFF000000 | col, 0xFF808080);
			}
			int slider = popupX + areaWidth + 8;
			graphics.fill(slider - 1, popupY - 1, slider + 11, popupY + areaHeight + 1, 0xFFAAAAAA);
			graphics.fillGradient(slider, popupY, slider + 10, popupY + areaHeight, 0xFFFFFFFF, 0xFF000000);
			// The marker position mirrors drag(): hue runs along x and saturation runs inverted
			// along y.
			int ax = popupX + (int) Math.round(hue * (areaWidth - 1));
			int ay = popupY + (int) Math.round((1 - saturation) * (areaHeight - 1));
			outline(graphics, ax - 3, ay - 3, ax + 4, ay + 4, 0xFF000000);
			outline(graphics, ax - 2, ay - 2, ax + 3, ay + 3, 0xFFFFFFFF);
			int ly = popupY + (int) Math.round((1 - lightness) * (areaHeight - 1));
			// Draws a small arrow pointing at the current lightness, white, with a black inner
			// part from the third column on.
			for (int i = 0; i < 5; i++) {
				graphics.fill(slider + 11 + i, ly - i, slider + 12 + i, ly + i + 1, 0xFFFFFFFF);
				if (i > 1) graphics.fill(slider + 11 + i, ly - i + 1, slider + 12 + i, ly + i, 0xFF000000);
			}
		}
		GuiCompat.popLayer(graphics);
	}

	private static void outline(GuiGraphics g, int x0, int y0, int x1, int y1, int color) {
		g.fill(x0, y0, x1, y0 + 1, color); g.fill(x0, y1 - 1, x1, y1, color);
		g.fill(x0, y0 + 1, x0 + 1, y1 - 1, color); g.fill(x1 - 1, y0 + 1, x1, y1 - 1, color);
	}

	private static void swatch(GuiGraphics graphics, int x, int y, int color, boolean active) {
		graphics.fill(x, y, x + 12, y + 12, active ? 0xFFFFFFFF : 0xFF555555);
		graphics.fill(x + 1, y + 1, x + 11, y + 11, 0xFF000000 | color);
	}

	public boolean click(double x, double y, int button) {
		if (!visible) return false;
		// The swatch consumes every button, but only the left one toggles the popup; opening it
		// reloads rgb into HSL so the editor starts from the stored color.
		if (x >= buttonX && x < buttonX + 12 && y >= 4 && y < 16) {
			if (button == InputConstants.MOUSE_BUTTON_LEFT) { save(); dragging = 0; open = !open; if (open) { highlight(); readHsl(); } }
			return true;
		}
		if (!open) return false;
		if (button == InputConstants.MOUSE_BUTTON_LEFT && y >= popupY && y < popupY + areaHeight) {
			// The bar's hit zone spans 16 pixels, from its left edge through the arrow column.
			if (x >= popupX && x < popupX + areaWidth) dragging = 1;
			else if (x >= popupX + areaWidth + 8 && x < popupX + areaWidth + 24) dragging = 2;
			if (dragging != 0) { drag(x, y); return true; }
		}
		// A press outside the popup frame closes the popup and saves; a press inside the frame but
		// outside the controls keeps it open. Either way the event is consumed.
		if (x < popupX - 3 || x >= popupX + areaWidth + 24 || y < popupY - 3 || y >= popupY + areaHeight + 3) { save(); open = false; dragging = 0; }
		return true;
	}

	public boolean drag(double x, double y) {
		if (dragging == 0) return false;
		// Positions are clamped, so dragging past an edge pins the value at 0 or 1; the top of
		// both controls maps to 1.
		if (dragging == 1) { hue = Math.clamp((x - popupX) / (areaWidth - 1), 0, 1); saturation = 1 - Math.clamp((y - popupY) / (areaHeight - 1), 0, 1); }
		else lightness = 1 - Math.clamp((y - popupY) / (areaHeight - 1), 0, 1);
		rgb = color(hue, saturation, lightness);
		dirty = true;
		return true;
	}

	/**
	 * Applies the final pointer position before ending the drag and saving; returns false when no
	 * drag was active.
	 */
	public boolean release(double x, double y) { if (!drag(x, y)) return false; dragging = 0; save(); return true; }
}
