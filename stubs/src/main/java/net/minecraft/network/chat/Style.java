/*
 * Stand-in for the game's Style: an immutable text style. It carries the two things the mod and
 * the stand-in use, a colour (0xRRGGBB, or null when unset) and an insertion string (null when
 * unset). Unset values are inherited from a parent through applyTo.
 */
package net.minecraft.network.chat;

import java.util.Objects;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, null);

    private final Integer color;
    private final String insertion;

    private Style(Integer color, String insertion) {
        this.color = color;
        this.insertion = insertion;
    }

    public Integer getColor() { return color; }

    public String getInsertion() { return insertion; }

    public Style withInsertion(String insertion) { return new Style(color, insertion); }

    /** The formatting's colour; a null or non-colour formatting leaves the colour unset. */
    public Style withColor(ChatFormatting formatting) {
        return new Style(formatting == null ? null : formatting.getColor(), insertion);
    }

    /** This style over a parent: each value this style leaves unset comes from the parent. */
    public Style applyTo(Style parent) {
        if (this == EMPTY) return parent;
        if (parent == EMPTY) return this;
        return new Style(color != null ? color : parent.color, insertion != null ? insertion : parent.insertion);
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof Style style && Objects.equals(color, style.color)
                && Objects.equals(insertion, style.insertion);
    }

    @Override
    public int hashCode() { return Objects.hash(color, insertion); }

    @Override
    public String toString() {
        return "Style{color=" + (color == null ? "null" : String.format("#%06X", color)) + ", insertion=" + insertion + "}";
    }
}
