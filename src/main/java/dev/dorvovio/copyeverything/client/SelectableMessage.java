/*
 * Turns a formatted chat message into plain text plus per-line glyph geometry, so an x position on
 * a wrapped line can be mapped back to a text offset. Each code point is tagged with its offset in
 * the plain text, so after wrapping and bidirectional reordering every drawn glyph still knows its
 * source. caret walks a line's glyphs in visual order, and snap rounds the result to a grapheme
 * boundary.
 */
package dev.dorvovio.copyeverything.client;

import com.ibm.icu.text.Bidi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.client.GuiMessage;
import net.minecraft.client.gui.Font;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.StringDecomposer;

/** Selection geometry for one logical chat message. */
final class SelectableMessage {
    private static final Pattern GRAPHEME = Pattern.compile("\\X");
    final String text;
    final List<Line> lines = new ArrayList<>();
    /**
     * Ascending grapheme-cluster offsets. They always start at 0 and, when the text is not empty,
     * end at the text length.
     */
    private final int[] boundaries;

    SelectableMessage(GuiMessage message, Font font, int width, boolean colors) {
        this(message.content(), font,
                width - (message.tag() != null && message.tag().icon() != null ? message.tag().icon().width + 6 : 0), colors, true);
    }

    SelectableMessage(FormattedText message, Font font) { this(message, font, Integer.MAX_VALUE, true, false); }

    private SelectableMessage(FormattedText message, Font font, int width, boolean colors, boolean wrap) {
        var plain = new StringBuilder(); List<FormattedText> parts = new ArrayList<>();
        message.visit((style, content) -> {
            // When colors is false, formatting codes are stripped from the content first. The
            // insertion field of each part carries that code point's UTF-16 offset in the plain
            // text.
            StringDecomposer.iterateFormatted(colors ? content : ChatFormatting.stripFormatting(content), style, (index, codeStyle, codePoint) -> {
                var s = Character.toString(codePoint); parts.add(FormattedText.of(s, codeStyle.withInsertion(Integer.toString(plain.length())))); plain.append(s); return true;
            });
            return Optional.empty();
        }, Style.EMPTY);
        this.text = plain.toString();
        var matcher = GRAPHEME.matcher(text); List<Integer> boundaryList = new ArrayList<>(); boundaryList.add(0);
        while (matcher.find()) boundaryList.add(matcher.end());
        this.boundaries = boundaryList.stream().mapToInt(Integer::intValue).toArray();
        int[] nextOffset = {0};
        BiConsumer<FormattedText, Boolean> consumer = (line, wrapped) -> {
            var plainLine = line.getString(); int start = nextOffset[0], end = start + plainLine.length();
            nextOffset[0] = end < text.length() && (text.charAt(end) == ' ' || text.charAt(end) == '\n') ? end + 1 : end;
            var bidi = new Bidi(plainLine, Language.getInstance().isDefaultRightToLeft() ? Bidi.DIRECTION_DEFAULT_RIGHT_TO_LEFT : Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
            List<Glyph> glyphs = new ArrayList<>();
            // When the splitter's flag is set, the line starts one space width in.
            float[] x = { wrapped ? font.getSplitter().stringWidth(" ") : 0 };
            Language.getInstance().getVisualOrder(line).accept((index, style, codePoint) -> {
                int source = Integer.parseInt(style.getInsertion()), sourceEnd = source + Character.charCount(text.codePointAt(source));
                float right = x[0] + font.getSplitter().stringWidth(FormattedCharSequence.codepoint(codePoint, style));
                // The bidi level is read at the offset within this line, and odd levels mean
                // right-to-left.
                boolean rtl = (bidi.getLevelAt(source - start) & 1) != 0;
                glyphs.add(new Glyph(source, sourceEnd, x[0], right, rtl)); x[0] = right; return true;
            });
            lines.add(new Line(start, end, glyphs));
        };
        if (wrap) font.getSplitter().splitLines(FormattedText.composite(parts), width, Style.EMPTY, consumer);
        else consumer.accept(FormattedText.composite(parts), false);
        if (lines.isEmpty()) lines.add(new Line(0, 0, List.of()));
    }

    /**
     * Left of a glyph's midpoint, returns that glyph's leading offset: end for right-to-left,
     * start otherwise. Within its right half, returns the other edge. Past all glyphs, returns the
     * last such edge, or the line start when the line is empty. A line index below zero gives 0,
     * and one past the end gives the text length.
     */
    int caret(int lineIndex, double x) {
        if (lineIndex < 0) return 0; if (lineIndex >= lines.size()) return text.length();
        var line = lines.get(lineIndex); int offset = line.start();
        for (var glyph : line.glyphs()) {
            if (x < (glyph.left() + glyph.right()) / 2) return snap(glyph.rtl() ? glyph.end() : glyph.start());
            offset = glyph.rtl() ? glyph.start() : glyph.end();
            if (x < glyph.right()) return snap(offset);
        }
        return snap(offset);
    }

    int snap(int offset) {
        // When the offset is not a boundary, picks the nearer neighbouring boundary, with ties
        // going to the later one. For example, boundaries 0, 2, 3 and offset 1 are both at
        // distance 1, so the result is 2.
        int index = Arrays.binarySearch(boundaries, offset); if (index >= 0) return offset; index = -index - 1;
        return offset - boundaries[index - 1] < boundaries[index] - offset ? boundaries[index - 1] : boundaries[index];
    }

    record Line(int start, int end, List<Glyph> glyphs) {}
    record Glyph(int start, int end, float left, float right, boolean rtl) {}
}
