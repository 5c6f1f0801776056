/*
 * Defines the rebindable chat-selection key and decides which key events count as a copy shortcut.
 */
package dev.dorvovio.copyeverything.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.dorvovio.copyeverything.client.compat.KeyEvent;
import dev.dorvovio.copyeverything.client.compat.MouseButtonEvent;

import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

public final class CopyChatKey {
    /**
     * Bound to Right Shift by default in the copy category. Because players can rebind it, isCopy
     * checks the binding at call time.
     */
    public static final KeyMapping SELECT = new KeyMapping("key.copy_everything.select_chat", InputConstants.KEY_RSHIFT,
            "key.category.copy_everything.copy");

    private CopyChatKey() {
    }

    public static boolean matches(KeyEvent event) {
        return SELECT.matches(event.key(), event.scancode());
    }

    public static boolean matchesMouse(MouseButtonEvent event) {
        return SELECT.matchesMouse(event.button());
    }

    /**
     * Both the platform copy shortcut and Ctrl+C without Alt or Shift count. Under a shift
     * binding, modifiers 3 on key 67 become 2, so holding the select key while pressing Ctrl+C
     * still copies.
     */
    public static boolean isCopy(KeyEvent event) {
        // When the select key is bound to a shift key, the shift modifier is ignored.
        boolean shiftBinding = matches(new KeyEvent(InputConstants.KEY_RSHIFT, 0, 0))
                || matches(new KeyEvent(InputConstants.KEY_LSHIFT, 0, 0));
        KeyEvent shortcut = shiftBinding
                ? new KeyEvent(event.key(), event.scancode(), event.modifiers() & ~GLFW.GLFW_MOD_SHIFT) : event;
        return shortcut.isCopy() || shortcut.key() == InputConstants.KEY_C
                && (shortcut.modifiers() & GLFW.GLFW_MOD_CONTROL) != 0
                && !shortcut.hasAltDown() && !shortcut.hasShiftDown();
    }
}
