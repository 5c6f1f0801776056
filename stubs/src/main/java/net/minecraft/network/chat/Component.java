/*
 * Stand-in for the game's Component: a piece of text (literal, or a translation key with
 * arguments) with a style and child components that inherit that style.
 */
package net.minecraft.network.chat;

import java.util.List;
import java.util.Optional;

import net.minecraft.locale.Language;
import net.minecraft.util.FormattedCharSequence;

public interface Component extends FormattedText {
    static MutableComponent literal(String text) { return MutableComponent.literal(text); }

    /**
     * Text from the language file for key (the key itself when missing), with %s and %1$s filled
     * from the arguments each time it is read. A component argument keeps its own style.
     */
    static MutableComponent translatable(String key, Object... args) { return MutableComponent.translatable(key, args); }

    static MutableComponent empty() { return MutableComponent.literal(""); }

    Style getStyle();

    /** The children, appended after this component's own text. */
    List<Component> getSiblings();

    /** A new mutable component with the same content, style and children. */
    MutableComponent copy();

    /** This component's text with its styles, in the order it is drawn. */
    default FormattedCharSequence getVisualOrderText() { return Language.getInstance().getVisualOrder(this); }

    @Override
    <T> Optional<T> visit(ContentConsumer<T> consumer);

    @Override
    <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style);
}
