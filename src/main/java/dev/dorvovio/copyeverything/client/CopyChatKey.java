/*
 * Defines the rebindable chat-selection key and decides which key events count as a copy shortcut.
 */
package dev.dorvovio.copyeverything.client;

import dev.dorvovio.copyeverything.client.compat.KeyEvent;
import dev.dorvovio.copyeverything.client.compat.MouseButtonEvent;

import net.minecraft.client.KeyMapping;

public final class CopyChatKey {
    /**
     * Bound to key 344 by default in the copy category. Because players can rebind it, isCopy
     * checks the binding at call time.
     */
    public static final KeyMapping SELECT = new KeyMapping("key.copy_everything.select_chat", 344,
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
        // When the select key is bound to a shift key (344/340), the shift modifier (bit 1) is ignored;
        // key 67 is C and modifier bit 2 is Ctrl.
        boolean shiftBinding = matches(new KeyEvent(344, 0, 0)) || matches(new KeyEvent(340, 0, 0));
        KeyEvent shortcut = shiftBinding ? new KeyEvent(event.key(), event.scancode(), event.modifiers() & ~1)
                : event;
        return shortcut.isCopy() || shortcut.key() == 67 && (shortcut.modifiers() & 2) != 0
                && !shortcut.hasAltDown() && !shortcut.hasShiftDown();
    }
}
