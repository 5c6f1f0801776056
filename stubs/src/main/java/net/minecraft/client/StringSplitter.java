/*
 * Stand-in for the game's StringSplitter: measures text with every code point six units wide and
 * wraps formatted text into lines.
 */
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.StringDecomposer;

public class StringSplitter {
    /** The advance of every code point, the space included. */
    private static final int ADVANCE = 6;

    public StringSplitter() {}

    /** Six per code point; section sign codes take no room. */
    public float stringWidth(String text) {
        int[] count = {0};
        StringDecomposer.iterateFormatted(text, Style.EMPTY, (position, style, codePoint) -> { count[0]++; return true; });
        return count[0] * ADVANCE;
    }

    public float stringWidth(FormattedText text) {
        int[] count = {0};
        StringDecomposer.iterateFormatted(text, Style.EMPTY, (position, style, codePoint) -> { count[0]++; return true; });
        return count[0] * ADVANCE;
    }

    public float stringWidth(FormattedCharSequence text) {
        int[] count = {0};
        text.accept((position, style, codePoint) -> { count[0]++; return true; });
        return count[0] * ADVANCE;
    }

    /**
     * Wraps the text (its section sign codes applied to the styles and left out) into lines no
     * wider than width, each line an exact run of consecutive code points keeping their styles.
     * A line ends at a '\n', which is dropped. When the next code point would pass the width, the
     * line ends before it if it is a space (dropped), else at the last space after the line's first
     * code point (dropped), else right before it, mid-word. A line always holds at least one code
     * point before it can wrap. The flag is true for a line made by wrapping, false for the first
     * line and for a line after a '\n'. A '\n' always starts a line, even an empty last one; a
     * wrap never leaves an empty last line. An empty text gives no lines.
     */
    public void splitLines(FormattedText text, int width, Style style, BiConsumer<FormattedText, Boolean> consumer) {
        StringBuilder plain = new StringBuilder();
        List<Style> styles = new ArrayList<>();
        StringDecomposer.iterateFormatted(text, style, (position, codeStyle, codePoint) -> {
            plain.appendCodePoint(codePoint);
            for (int i = Character.charCount(codePoint); i > 0; i--) styles.add(codeStyle);
            return true;
        });
        String string = plain.toString();
        int start = 0, lineWidth = 0, lastSpace = -1;
        boolean wrapped = false, pending = false;
        for (int i = 0; i < string.length(); ) {
            int codePoint = string.codePointAt(i);
            if (codePoint == '\n') {
                consumer.accept(line(string, styles, start, i), wrapped);
                start = ++i; lineWidth = 0; lastSpace = -1; wrapped = false; pending = true;
                continue;
            }
            if (i > start && lineWidth + ADVANCE > width) {
                if (codePoint == ' ') {
                    consumer.accept(line(string, styles, start, i), wrapped);
                    start = ++i; lineWidth = 0; lastSpace = -1; wrapped = true; pending = false;
                    continue;
                }
                if (lastSpace > start) {
                    consumer.accept(line(string, styles, start, lastSpace), wrapped);
                    start = lastSpace + 1;
                    lineWidth = string.codePointCount(start, i) * ADVANCE;
                } else {
                    consumer.accept(line(string, styles, start, i), wrapped);
                    start = i; lineWidth = 0;
                }
                lastSpace = -1; wrapped = true;
            }
            if (codePoint == ' ' && i > start) lastSpace = i;
            lineWidth += ADVANCE;
            pending = true;
            i += Character.charCount(codePoint);
        }
        if (pending) consumer.accept(line(string, styles, start, string.length()), wrapped);
    }

    public List<FormattedText> splitLines(FormattedText text, int width, Style style) {
        List<FormattedText> lines = new ArrayList<>();
        splitLines(text, width, style, (line, wrapped) -> lines.add(line));
        return lines;
    }

    /** The code points from start to end, consecutive ones of equal style joined into one piece. */
    private static FormattedText line(String text, List<Style> styles, int start, int end) {
        List<FormattedText> pieces = new ArrayList<>();
        int pieceStart = start;
        for (int i = start; i < end; i++) {
            if (i + 1 == end || !styles.get(i + 1).equals(styles.get(pieceStart))) {
                pieces.add(FormattedText.of(text.substring(pieceStart, i + 1), styles.get(pieceStart)));
                pieceStart = i + 1;
            }
        }
        return FormattedText.composite(pieces);
    }
}
