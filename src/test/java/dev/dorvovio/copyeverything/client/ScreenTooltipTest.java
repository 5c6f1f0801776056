/*
 * Checks frozen tooltips on plain screens. A tooltip that is showing when the select key goes down
 * freezes, a hint box appears at the top left, and a drag over its rows copies text. The checks
 * read the window image at 2 pixels per GUI unit. The cases cover a button tooltip, the colours a
 * RenderTooltipEvent.Color listener sets, an advancement card, the fall back to menu selection
 * when no tooltip shows, and what ends or cancels a hold.
 */
package dev.dorvovio.copyeverything.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.gui.screens.advancements.AdvancementWidget;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.client.gui.screens.multiplayer.EditServerScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Done button's tooltip sits at (162, 138), 162 wide, one 10-unit row, while the pointer is at (150, 150). */
class ScreenTooltipTest {
    /**
     * The colour at the sampled points when nothing is drawn there; frozen and tooltipShown each
     * compare one pixel against it.
     */
    private static final int BACKGROUND = 0xFF303038;

    private static Game overButton(Path dir) {
        var game = Game.start(dir);
        game.open(new EditServerScreen("Home", "example.org"));
        game.moveTo(150, 150);
        game.frame();
        return game;
    }

    private static int pixel(Game game, int x, int y) {
        return game.mc.getWindow().image().getRGB(x * 2, y * 2);
    }

    /** The frozen tooltip draws its hint box in the top left corner. */
    private static boolean frozen(Game game) {
        return pixel(game, 5, 5) != BACKGROUND;
    }

    private static boolean tooltipShown(Game game) {
        // y 135 is on the tooltip's top border, above its box at 138.
        return pixel(game, 200, 135) != BACKGROUND;
    }

    @Test
    void holdingTheKeyFreezesTheButtonTooltipForCopying(@TempDir Path dir) {
        var game = overButton(dir);
        game.press(InputConstants.KEY_RSHIFT, 0);
        game.frame();
        // x 31 and 91 into the tooltip are 5.17 and 15.17 glyphs, so the drag spans indices 5 to
        // 15, ten characters.
        game.drag(162 + 31, 142, 162 + 91, 142);
        game.copy();
        assertEquals("the server", game.clipboard());
    }

    @Test
    void theFrozenTooltipKeepsTheColoursOfTheColorEvent(@TempDir Path dir) {
        NeoForge.EVENT_BUS.addListener(RenderTooltipEvent.Color.class, event -> {
            event.setBackgroundStart(0xFF102030);
            event.setBackgroundEnd(0xFF304050);
            event.setBorderStart(0xFF00FF00);
            event.setBorderEnd(0xFFFF0000);
        });
        var game = overButton(dir);
        // 318,270 and 336 by 28 pixels are GUI 159,135 and 168 by 14 units, which take in the
        // whole one-row tooltip with its border.
        var live = game.mc.getWindow().image().getRGB(318, 270, 336, 28, null, 0, 336);
        assertEquals(0xFF00FF00, pixel(game, 200, 135));
        // The border runs from its start colour at the top to its end colour at the bottom.
        assertEquals(0xFFFF0000, pixel(game, 200, 148));
        game.press(InputConstants.KEY_RSHIFT, 0);
        game.frame();
        assertTrue(frozen(game));
        // The frozen copy draws the same pixels, so it keeps the colours the event set.
        assertArrayEquals(live, game.mc.getWindow().image().getRGB(318, 270, 336, 28, null, 0, 336));
    }

    @Test
    void anAdvancementCardBecomesASelectableTooltip(@TempDir Path dir) {
        var game = Game.start(dir);
        game.open(new AdvancementsScreen(List.of(new AdvancementWidget(game.mc, Component.literal("Getting Wood"),
                Component.literal("Punch a tree to get wood"), 0, 0, new AdvancementProgress(3, 1)))));
        game.moveTo(110, 80);
        game.frame();
        // The card's title bar reaches past the tooltip that replaces it, to x 239.
        assertEquals(0xFF0070C0, pixel(game, 230, 78));
        game.press(InputConstants.KEY_RSHIFT, 0);
        game.frame();
        // Once the tooltip is frozen, the card's title bar no longer covers this point.
        assertEquals(0xFFC6C6C6, pixel(game, 230, 78));
        // Rows from y 76: title, progress at 88, then the description's two lines at 98 and 108.
        game.drag(104 + 49, 80, 104 + 13, 112);
        game.copy();
        assertEquals("Wood\n1/3\nPunch a tree to get\nwo", game.clipboard());
    }

    @Test
    void aHoldWithNoTooltipFallsToMenuSelection(@TempDir Path dir) {
        var game = Game.start(dir);
        game.open(new EditServerScreen("Home", "example.org"));
        game.moveTo(20, 220);
        game.frame();
        game.press(InputConstants.KEY_RSHIFT, 0);
        game.frame();
        // With no tooltip under the pointer at 20,220, the hold selects screen text, and the click
        // copies the name row.
        game.click(InputConstants.MOUSE_BUTTON_LEFT, 116, 43);
        game.copy();
        assertEquals("Server Name: Home", game.clipboard());
    }

    @Test
    void aScreenChangeEndsTheHold(@TempDir Path dir) {
        var game = overButton(dir);
        game.press(InputConstants.KEY_RSHIFT, 0);
        game.frame();
        assertTrue(frozen(game));
        game.open(new EditServerScreen("Away", "example.net"));
        // The new screen ends the hold, and since the pointer is still over Done, the new screen
        // shows its tooltip live.
        assertFalse(frozen(game));
        assertTrue(tooltipShown(game));
    }

    @Test
    void aResizeOrFocusLossCancelsUntilTheKeyIsReleased(@TempDir Path dir) {
        var game = overButton(dir);
        game.press(InputConstants.KEY_RSHIFT, 0);
        game.frame();
        game.mc.setWindowActive(false);
        game.frame();
        game.mc.setWindowActive(true);
        game.frame();
        assertFalse(frozen(game));
        assertTrue(tooltipShown(game));
        // A press without a release stays cancelled; only a fresh press after a release freezes
        // the tooltip again.
        game.press(InputConstants.KEY_RSHIFT, 0);
        game.frame();
        assertFalse(frozen(game));
        game.release(InputConstants.KEY_RSHIFT, 0);
        game.press(InputConstants.KEY_RSHIFT, 0);
        game.frame();
        assertTrue(frozen(game));

        // A resize ends the hold just as the focus loss did.
        game.mc.resizeDisplay(800, 480);
        game.frame();
        assertFalse(frozen(game));
        assertTrue(tooltipShown(game));
    }
}
