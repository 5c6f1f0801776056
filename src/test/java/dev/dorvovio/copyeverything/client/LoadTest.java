/*
 * Checks that starting the game adds SELECT to the options' key mappings. It also checks that
 * CopyChatKey.matches and matchesMouse follow the current binding: Right Shift by default, then
 * Left Alt, then the middle mouse button.
 */
package dev.dorvovio.copyeverything.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import dev.dorvovio.copyeverything.client.compat.KeyEvent;
import dev.dorvovio.copyeverything.client.compat.MouseButtonEvent;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {
    @Test
    void startRegistersTheRebindableSelectKey(@TempDir Path dir) {
        var game = Game.start(dir);
        assertTrue(Arrays.asList(game.mc.options.keyMappings).contains(CopyChatKey.SELECT));
        assertTrue(CopyChatKey.matches(new KeyEvent(InputConstants.KEY_RSHIFT, 0, 0)));

        // After a rebind the old key no longer matches, so the check reads the current binding,
        // not a fixed key.
        CopyChatKey.SELECT.setKey(InputConstants.Type.KEYSYM.getOrCreate(InputConstants.KEY_LALT));
        assertFalse(CopyChatKey.matches(new KeyEvent(InputConstants.KEY_RSHIFT, 0, 0)));
        assertTrue(CopyChatKey.matches(new KeyEvent(InputConstants.KEY_LALT, 0, 0)));

        // Bound to a mouse button, no key event matches, and only that button matches through
        // matchesMouse.
        CopyChatKey.SELECT.setKey(InputConstants.Type.MOUSE.getOrCreate(InputConstants.MOUSE_BUTTON_MIDDLE));
        assertFalse(CopyChatKey.matches(new KeyEvent(InputConstants.KEY_LALT, 0, 0)));
        assertTrue(CopyChatKey.matchesMouse(new MouseButtonEvent(0, 0, InputConstants.MOUSE_BUTTON_MIDDLE)));
        assertFalse(CopyChatKey.matchesMouse(new MouseButtonEvent(0, 0, InputConstants.MOUSE_BUTTON_LEFT)));
    }
}
