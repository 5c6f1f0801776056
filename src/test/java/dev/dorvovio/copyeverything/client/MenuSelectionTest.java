/*
 * Drives menu text selection on the server edit screen through one Game shared by the whole class.
 * Before each test the clipboard is emptied and a fresh screen opened whose wheel handler only
 * counts calls. After each test the select key is released, focus restored and the window set back
 * to 854 by 480, so no test's state reaches the next. Tests hold the key and render so the text is
 * captured, then click or drag and copy.
 */
package dev.dorvovio.copyeverything.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Path;

import net.minecraft.client.gui.screens.multiplayer.EditServerScreen;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Menu text selection on the server edit screen: title y 17, name y 40, label y 66, box text y 85. */
class MenuSelectionTest {
    private static final String NAME = "The Very Long Server Name Of Our Town";
    private static final String ADDRESS = "survival.example.net:25565/with/a/long/path";
    private static final int SELECT = InputConstants.KEY_RSHIFT;
    /**
     * Static because the BeforeAll method that starts the game is static.
     */
    @TempDir static Path dir;
    static Game game;
    int scrolls;
    EditServerScreen screen;

    @BeforeAll
    static void start() {
        game = Game.start(dir);
    }

    @BeforeEach
    void open() {
        // Emptied so that an empty clipboard after Ctrl+C means this test copied nothing.
        game.mc.keyboardHandler.setClipboard("");
        screen = new EditServerScreen(NAME, ADDRESS) {
            @Override
            public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
                scrolls++;
                return true;
            }
        };
        game.open(screen);
    }

    @AfterEach
    void restore() {
        game.release(SELECT, 0);
        game.mc.setWindowActive(true);
        game.mc.resizeDisplay(854, 480);
    }

    /** Holds the select key and renders a frame, so the screen's text is captured. */
    private void hold() {
        game.press(SELECT, 0);
        game.frame();
    }

    @Test
    void holdingTheKeyAndClickingALineCopiesIt() {
        hold();
        // y 21 is on the title row drawn at 17; a click with no drag copies the whole row.
        game.click(InputConstants.MOUSE_BUTTON_LEFT, 200, 21);
        game.copy();
        assertEquals("Edit Server Info", game.clipboard());
    }

    @Test
    void dragAcrossTwoRowsJoinsBothPartsAndRightClickCopies() {
        hold();
        game.drag(155, 44, 149, 70);
        game.click(InputConstants.MOUSE_BUTTON_RIGHT, 300, 200);
        assertEquals("Name: The Very Long Server\nServer", game.clipboard());
    }

    @Test
    void rowsHoldOnlyTheVisiblePlainText() {
        // Puts the cursor inside the visible part, so the box draws its text in two pieces.
        game.click(InputConstants.MOUSE_BUTTON_LEFT, 177, 89);
        hold();
        // Although the box draws its visible text in two pieces, one click copies it as a single
        // row that starts where the visible part starts.
        game.click(InputConstants.MOUSE_BUTTON_LEFT, 130, 89);
        game.copy();
        assertEquals("ample.net:25565/with/a/long/path", game.clipboard());

        // The name is clipped at the column's right edge.
        game.click(InputConstants.MOUSE_BUTTON_LEFT, 120, 44);
        game.copy();
        assertEquals("Server Name: The Very Long Server", game.clipboard());
    }

    @Test
    void escapeCancelsUntilTheKeyIsReleased() {
        game.click(InputConstants.MOUSE_BUTTON_LEFT, 177, 89);
        hold();
        game.click(InputConstants.MOUSE_BUTTON_LEFT, 120, 70);
        // Escape cancels the selection without closing the screen; while the key stays down
        // nothing is copied, and typing still does not reach the box.
        game.tap(InputConstants.KEY_ESCAPE);
        assertSame(screen, game.mc.screen);
        game.copy();
        game.type("x");
        assertEquals("", game.clipboard());
        assertEquals(ADDRESS, screen.addressBox().getValue());

        // Pressing again without a release keeps the selection cancelled.
        hold();
        game.click(InputConstants.MOUSE_BUTTON_LEFT, 120, 70);
        game.copy();
        assertEquals("", game.clipboard());

        game.release(SELECT, 0);
        hold();
        game.click(InputConstants.MOUSE_BUTTON_LEFT, 120, 70);
        game.copy();
        assertEquals("Server Address", game.clipboard());
    }

    @Test
    void charactersAndTheWheelAreSwallowedWhileHeld() {
        game.click(InputConstants.MOUSE_BUTTON_LEFT, 177, 89);
        hold();
        game.type("x");
        game.scroll(1);
        assertEquals(ADDRESS, screen.addressBox().getValue());
        assertEquals(0, scrolls);

        game.release(SELECT, 0);
        game.type("x");
        game.scroll(1);
        // Once the key is released, the x lands at the cursor placed by the earlier click, after
        // "survival.example.net:", and the wheel reaches the screen.
        assertEquals("survival.example.net:x25565/with/a/long/path", screen.addressBox().getValue());
        assertEquals(1, scrolls);
    }

    @Test
    void focusLossOrResizeEndsTheSelection() {
        hold();
        // Focus lost for one frame ends the selection, even though the key is still down.
        game.mc.setWindowActive(false);
        game.frame();
        game.mc.setWindowActive(true);
        game.frame();
        game.click(InputConstants.MOUSE_BUTTON_LEFT, 120, 70);
        game.copy();
        assertEquals("", game.clipboard());

        game.release(SELECT, 0);
        hold();
        // A resize while the key is held ends the selection too.
        game.mc.resizeDisplay(1000, 500);
        game.frame();
        game.click(InputConstants.MOUSE_BUTTON_LEFT, 160, 70);
        game.copy();
        assertEquals("", game.clipboard());
    }
}
