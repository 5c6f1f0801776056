/*
 * Stand-in for the game's StringDecomposer: walks text code point by code point and applies the
 * legacy section sign codes to the style instead of emitting them.
 */
package net.minecraft.util;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public final class StringDecomposer {
    private static final char SECTION = '\u00a7';

    private StringDecomposer() {}

    /**
     * Emits every code point of text with the style in force, at its UTF-16 index in text. A
     * section sign and the character after it are never emitted: a colour code sets the colour,
     * r goes back to the given style, and the other codes (k l m n o, or an unknown one) leave the
     * style as it is, since the stand-in's style only carries a colour and an insertion. A section
     * sign at the very end is dropped. Returns false when the sink stopped early.
     */
    public static boolean iterateFormatted(String text, Style style, FormattedCharSink sink) {
        Style current = style;
        for (int i = 0; i < text.length(); ) {
            char c = text.charAt(i);
            if (c == SECTION) {
                if (i + 1 >= text.length()) break;
                ChatFormatting formatting = ChatFormatting.getByCode(text.charAt(i + 1));
                if (formatting == ChatFormatting.RESET) current = style;
                else if (formatting != null && formatting.isColor()) current = current.withColor(formatting);
                i += 2;
                continue;
            }
            int codePoint = text.codePointAt(i);
            if (!sink.accept(i, current, codePoint)) return false;
            i += Character.charCount(codePoint);
        }
        return true;
    }

    /**
     * Does the same for each styled piece of a formatted text, each piece starting from its own
     * style; positions are indexes within the piece.
     */
    public static boolean iterateFormatted(FormattedText text, Style style, FormattedCharSink sink) {
        return text.visit((pieceStyle, content) ->
                iterateFormatted(content, pieceStyle, sink) ? Optional.empty() : Optional.of(Boolean.FALSE), style).isEmpty();
    }
}
