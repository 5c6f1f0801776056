package dev.dorvovio.copyeverything.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * In chat selection mode the hint's swatch sits at x 288 and the popup at (255, 20): its hue and
 * saturation area 144 by 96, its lightness bar from x 407, its frame 3 units around both.
 */
class PaletteTest {
    static final int LEFT = InputConstants.MOUSE_BUTTON_LEFT;
    @TempDir static Path dir;

    @BeforeAll
    static void saveAColour() throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/copy_everything-color.txt"), "20C040\n");
    }

    static String saved(Path dir) {
        try {
            return Files.readString(dir.resolve("config/copy_everything-color.txt")).strip();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static int pixel(Game game, double x, double y) {
        return game.mc.getWindow().image().getRGB((int) (x * 2), (int) (y * 2)) & 0xFFFFFF;
    }

    static Game chatSelecting(Path dir) {
        var game = Game.start(dir);
        game.mc.gui.getChat().addMessage(Component.literal("Hello there"));
        game.open(new ChatScreen(""));
        game.tap(InputConstants.KEY_RSHIFT);
        game.frame();
        return game;
    }

    private static Game started() {
        var game = chatSelecting(dir);
        // The swatch shows the saved colour: read back at the start, and kept in step by every save.
        assertEquals(Integer.parseInt(saved(dir), 16), pixel(game, 294, 10));
        return game;
    }

    private static boolean popupOpen(Game game) {
        return pixel(game, 420, 118) != 0x303038;
    }

    @Test
    void pickingAColourSavesItAndTheNextHighlightUsesIt() {
        var game = started();
        var before = saved(dir);
        int under = pixel(game, 200, 195);
        game.click(LEFT, 294, 10);
        game.drag(300, 60, -20, -20);
        var after = saved(dir);
        assertTrue(after.matches("[0-9A-F]{6}"), after);
        assertNotEquals(before, after);
        game.click(LEFT, 294, 10);
        game.click(LEFT, 20, 195);
        game.frame();
        int colour = Integer.parseInt(after, 16), highlight = 0;
        for (int shift = 0; shift < 24; shift += 8) {
            highlight |= ((under >> shift & 0xFF) * (255 - 0x50) + (colour >> shift & 0xFF) * 0x50) / 255 << shift;
        }
        assertEquals(highlight, pixel(game, 200, 195));
    }

    @Test
    void thePopupPinsAtItsEdgesAndItsBarChangesOnlyLightness() {
        var game = started();
        game.click(LEFT, 294, 10);
        game.click(LEFT, 420, 118);
        game.frame();
        assertTrue(popupOpen(game));

        // Past the area's top left corner: hue 0, full saturation; then half lightness on the bar.
        game.drag(300, 60, -20, -20);
        game.drag(412, 30, 412, 67.5);
        assertEquals("FF0000", saved(dir));
        game.pressMouse(LEFT);
        game.moveTo(412, 300);
        game.frame();
        assertEquals(0x000000, pixel(game, 294, 10));
        game.moveTo(412, 67.5);
        game.frame();
        assertEquals(0xFF0000, pixel(game, 294, 10));
        game.moveTo(412, -50);
        game.releaseMouse(LEFT);
        assertEquals("FFFFFF", saved(dir));

        // Reopened on a grey, the bar alone gives a grey.
        game.click(LEFT, 294, 10);
        game.click(LEFT, 294, 10);
        game.drag(412, 30, 412, 67.5);
        assertEquals("808080", saved(dir));

        // A press outside the frame closes the popup and saves the drag in progress.
        game.moveTo(300, 60);
        game.pressMouse(LEFT);
        game.click(InputConstants.MOUSE_BUTTON_RIGHT, 320, 10);
        assertEquals("00FFB9", saved(dir));
        game.releaseMouse(LEFT);
        game.frame();
        assertFalse(popupOpen(game));
    }
}
