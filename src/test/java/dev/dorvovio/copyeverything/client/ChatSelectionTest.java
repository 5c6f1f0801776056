package dev.dorvovio.copyeverything.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Chat selection at chat scale 1: rows 9 high up from y 200, glyphs 6 wide from x 4. */
class ChatSelectionTest {
    private static final String LONG = "A long third message that runs on far enough to wrap onto a second line of the chat";

    @TempDir
    Path dir;

    /** Opens the chat with the messages, oldest first, and turns selection on. */
    private Game chat(String... messages) {
        var game = Game.start(dir);
        for (String message : messages) game.mc.gui.getChat().addMessage(Component.literal(message));
        game.open(new ChatScreen(""));
        game.tap(InputConstants.KEY_RSHIFT);
        return game;
    }

    /** The middle of a row counted up from the bottom row 0. */
    private static double row(int row) {
        return 195.5 - 9 * row;
    }

    /** A point along a line, in glyphs: 2.25 is in the left half of the third glyph. */
    private static double at(double glyphs) {
        return 4 + 6 * glyphs;
    }

    @Test
    void clickAndCtrlCCopyTheWholeMessage() {
        var game = chat("Hello", "Second message", LONG);
        game.click(InputConstants.MOUSE_BUTTON_LEFT, at(20), row(1));
        game.copy();
        assertEquals(LONG, game.clipboard());
    }

    @Test
    void dragIntoTheNextMessageCopiesBothParts() {
        var game = chat("Hello", "Second message", LONG);
        game.drag(at(7.25), row(2), at(5.75), row(1));
        game.copy();
        assertEquals("message\nA long", game.clipboard());
    }

    @Test
    void caretFollowsWrappedRightToLeftAndClusteredText() {
        var game = chat("hi \u05d0\u05d1\u05d2", "x\ud83d\udc4d\ud83c\udffde\u0301\u0302", LONG);
        // The second line of the wrap is indented one space and starts after the dropped space.
        game.drag(at(1.25), row(0), at(3.75), row(0));
        game.copy();
        assertEquals("ont", game.clipboard());
        // Drawn right to left: the two leftmost Hebrew glyphs are the last two letters.
        game.drag(at(3.25), row(3), at(4.75), row(3));
        game.copy();
        assertEquals("\u05d1\u05d2", game.clipboard());
        // Half of a thumb with a skin tone snaps to its end (a tie goes to the later boundary)...
        game.drag(at(0.75), row(2), at(2.25), row(2));
        game.copy();
        assertEquals("\ud83d\udc4d\ud83c\udffd", game.clipboard());
        // ...and the first accent of e with two accents to the nearer start of the cluster.
        game.drag(at(9), row(2), at(4.25), row(2));
        game.copy();
        assertEquals("e\u0301\u0302", game.clipboard());
    }

    @Test
    void backwardDragCopiesOnRightClick() {
        var game = chat("Hello", "Second message", LONG);
        game.drag(at(5.25), row(1), at(0.75), row(3));
        game.click(InputConstants.MOUSE_BUTTON_RIGHT, at(5.25), row(1));
        assertEquals("ello\nSecond message\nA lon", game.clipboard());
    }

    @Test
    void ctrlShiftCCopiesWhileTheLeftShiftSelectKeyIsHeld() {
        try {
            CopyChatKey.SELECT.setKey(InputConstants.Type.KEYSYM.getOrCreate(InputConstants.KEY_LSHIFT));
            var game = Game.start(dir);
            game.mc.gui.getChat().addMessage(Component.literal("Hello"));
            game.open(new ChatScreen(""));
            game.press(InputConstants.KEY_LSHIFT, 0);
            game.click(InputConstants.MOUSE_BUTTON_LEFT, at(2), row(0));
            game.press(InputConstants.KEY_LCONTROL, 1);
            game.press(InputConstants.KEY_C, 3);
            game.release(InputConstants.KEY_C, 3);
            game.release(InputConstants.KEY_LCONTROL, 1);
            game.release(InputConstants.KEY_LSHIFT, 0);
            assertEquals("Hello", game.clipboard());
        } finally {
            CopyChatKey.SELECT.setKey(InputConstants.Type.KEYSYM.getOrCreate(InputConstants.KEY_RSHIFT));
        }
    }

    @Test
    void escapeTypingAndTheBottomClickLeaveTheInputToThePlayer() {
        var game = chat("Hello");
        game.tap(InputConstants.KEY_RSHIFT);
        game.type("ab");
        game.tap(InputConstants.KEY_RSHIFT);
        game.click(InputConstants.MOUSE_BUTTON_LEFT, at(2), row(0));
        game.tap(InputConstants.KEY_ESCAPE);
        var screen = assertInstanceOf(ChatScreen.class, game.mc.screen);
        game.copy();
        assertEquals("", game.clipboard());

        game.tap(InputConstants.KEY_RSHIFT);
        game.type("cd");
        assertEquals("ab", screen.input().getValue());
        // A click 14 px from the bottom ends selection and puts the input's cursor after "a".
        game.click(InputConstants.MOUSE_BUTTON_LEFT, at(1.25), 226);
        game.type("X");
        assertEquals("aXb", screen.input().getValue());
    }

    @Test
    void holdingPastTheTopScrollsEverySecondTick() {
        List<String> messages = IntStream.range(0, 22).mapToObj(i -> "m" + i).toList();
        var game = chat(messages.toArray(String[]::new));
        game.moveTo(at(10), row(0));
        game.pressMouse(InputConstants.MOUSE_BUTTON_LEFT);
        game.moveTo(at(10), 10);
        game.mc.tick();
        game.copy();
        assertEquals(String.join("\n", messages.subList(2, 22)), game.clipboard());
        game.mc.tick();
        game.copy();
        assertEquals(String.join("\n", messages.subList(1, 22)), game.clipboard());
        // Ticks while the window has lost focus end the drag.
        game.mc.setWindowActive(false);
        game.mc.tick();
        game.mc.tick();
        game.mc.setWindowActive(true);
        game.mc.tick();
        game.mc.tick();
        game.copy();
        assertEquals(String.join("\n", messages.subList(1, 22)), game.clipboard());
    }

    @Test
    void scaleZeroLeavesNothingSelectable() {
        var game = chat("Hello");
        game.click(InputConstants.MOUSE_BUTTON_LEFT, at(2), row(0));
        game.mc.options.chatScale().set(0.0);
        game.frame();
        game.copy();
        assertEquals("", game.clipboard());
        game.tap(InputConstants.KEY_RSHIFT);
        game.click(InputConstants.MOUSE_BUTTON_LEFT, at(2), row(0));
        game.copy();
        assertEquals("", game.clipboard());
    }
}
