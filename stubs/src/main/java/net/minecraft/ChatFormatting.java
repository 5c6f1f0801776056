/*
 * Stand-in for the game's ChatFormatting: the sixteen colours and the k l m n o r codes written
 * after a section sign in legacy formatted text.
 */
package net.minecraft;

import java.util.regex.Pattern;

public enum ChatFormatting {
    BLACK('0', 0x000000),
    DARK_BLUE('1', 0x0000AA),
    DARK_GREEN('2', 0x00AA00),
    DARK_AQUA('3', 0x00AAAA),
    DARK_RED('4', 0xAA0000),
    DARK_PURPLE('5', 0xAA00AA),
    GOLD('6', 0xFFAA00),
    GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555),
    BLUE('9', 0x5555FF),
    GREEN('a', 0x55FF55),
    AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555),
    LIGHT_PURPLE('d', 0xFF55FF),
    YELLOW('e', 0xFFFF55),
    WHITE('f', 0xFFFFFF),
    OBFUSCATED('k', null),
    BOLD('l', null),
    STRIKETHROUGH('m', null),
    UNDERLINE('n', null),
    ITALIC('o', null),
    RESET('r', null);

    /** A section sign followed by one of the codes above, in either case. */
    private static final Pattern CODE = Pattern.compile("(?i)\u00a7[0-9a-fk-or]");

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    public char getChar() { return code; }

    /** The colour as 0xRRGGBB, or null for the non-colour codes. */
    public Integer getColor() { return color; }

    public boolean isColor() { return color != null; }

    /** The formatting written with this code (either case), or null when there is none. */
    public static ChatFormatting getByCode(char code) {
        char lower = Character.toLowerCase(code);
        for (ChatFormatting formatting : values()) if (formatting.code == lower) return formatting;
        return null;
    }

    /** Removes every section sign code; null stays null. */
    public static String stripFormatting(String text) {
        return text == null ? null : CODE.matcher(text).replaceAll("");
    }
}
