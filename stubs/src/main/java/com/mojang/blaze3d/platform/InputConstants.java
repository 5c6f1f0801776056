/*
 * Stand-in for the game's InputConstants: the key and mouse codes the mod and the stand-in use, the
 * Key a KeyMapping is bound to, and which keys the window holds down.
 */
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class InputConstants {
    public static final int KEY_A = 65;
    public static final int KEY_C = 67;
    public static final int KEY_E = 69;
    public static final int KEY_V = 86;
    public static final int KEY_X = 88;
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_RETURN = 257;
    public static final int KEY_BACKSPACE = 259;
    public static final int KEY_DELETE = 261;
    public static final int KEY_RIGHT = 262;
    public static final int KEY_LEFT = 263;
    public static final int KEY_PAGEUP = 266;
    public static final int KEY_PAGEDOWN = 267;
    public static final int KEY_HOME = 268;
    public static final int KEY_END = 269;
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_LCONTROL = 341;
    public static final int KEY_LALT = 342;
    public static final int KEY_RSHIFT = 344;
    public static final int KEY_RCONTROL = 345;
    public static final int KEY_RALT = 346;
    public static final int MOUSE_BUTTON_LEFT = 0;
    public static final int MOUSE_BUTTON_RIGHT = 1;
    public static final int MOUSE_BUTTON_MIDDLE = 2;
    public static final int PRESS = 1;
    public static final int RELEASE = 0;
    public static final int REPEAT = 2;
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);
    /** Keys the window holds down, kept by the KeyboardHandler. */
    static final Set<Integer> HELD = new HashSet<>();

    private InputConstants() {
    }

    /**
     * The window argument is ignored in this stub, which reads the set of keys KeyboardHandler
     * marked down, unlike the game, which asks GLFW for the key's state in that window.
     */
    public static boolean isKeyDown(long window, int key) {
        return HELD.contains(key);
    }

    public static void setKeyDown(int key, boolean down) {
        if (down) HELD.add(key); else HELD.remove(key);
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        private final Map<Integer, Key> keys = new HashMap<>();

        public Key getOrCreate(int value) {
            return keys.computeIfAbsent(value, v -> new Key(this, v));
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        private Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }
    }
}
