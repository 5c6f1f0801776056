/*
 * Stand-in for the game's Font: a font whose every glyph, the space included, is six units wide,
 * with lines nine units high. It measures and wraps text; drawing is left to GuiGraphics.
 */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.StringSplitter;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.util.StringDecomposer;

public class Font {
    public final int lineHeight = 9;
    private final StringSplitter splitter = new StringSplitter();

    public Font() {}

    public int width(String text) { return Mth.ceil(splitter.stringWidth(text)); }

    public int width(FormattedText text) { return Mth.ceil(splitter.stringWidth(text)); }

    public int width(FormattedCharSequence text) { return Mth.ceil(splitter.stringWidth(text)); }

    /** The text wrapped to maxWidth by the splitter, each line in visual order. */
    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        return Language.getInstance().getVisualOrder(splitter.splitLines(text, maxWidth, Style.EMPTY));
    }

    /** The longest start of text no wider than maxWidth. */
    public String plainSubstrByWidth(String text, int maxWidth) { return plainSubstrByWidth(text, maxWidth, false); }

    /**
     * The longest start (tail false) or end (tail true) of text no wider than maxWidth, measured as
     * width does; a surrogate pair is never cut.
     */
    public String plainSubstrByWidth(String text, int maxWidth, boolean tail) {
        List<Integer> starts = new ArrayList<>();
        StringDecomposer.iterateFormatted(text, Style.EMPTY, (position, style, codePoint) -> { starts.add(position); return true; });
        float advance = splitter.stringWidth(" ");
        int fitting = Math.max(0, Math.min(starts.size(), (int) Math.floor(maxWidth / advance)));
        if (fitting == starts.size()) return text;
        if (!tail) return text.substring(0, starts.get(fitting));
        return fitting == 0 ? "" : text.substring(starts.get(starts.size() - fitting));
    }

    public StringSplitter getSplitter() { return splitter; }
}
