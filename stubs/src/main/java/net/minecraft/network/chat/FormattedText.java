/*
 * Stand-in for the game's FormattedText: text made of styled pieces that can be visited in order,
 * with or without their styles.
 */
package net.minecraft.network.chat;

import java.util.List;
import java.util.Optional;

public interface FormattedText {
    FormattedText EMPTY = new FormattedText() {
        @Override public <T> Optional<T> visit(ContentConsumer<T> consumer) { return Optional.empty(); }
        @Override public <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style) { return Optional.empty(); }
    };

    /** Hands each piece to the consumer in order; stops at and returns the first present result. */
    <T> Optional<T> visit(ContentConsumer<T> consumer);

    /**
     * Hands each piece with its style, merged over the given parent style, to the consumer in
     * order; stops at and returns the first present result.
     */
    <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style);

    /** The pieces joined, as they are (section sign codes included). */
    default String getString() {
        StringBuilder builder = new StringBuilder();
        visit(content -> { builder.append(content); return Optional.empty(); });
        return builder.toString();
    }

    static FormattedText of(String text) {
        return new FormattedText() {
            @Override public <T> Optional<T> visit(ContentConsumer<T> consumer) { return consumer.accept(text); }
            @Override public <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style) { return consumer.accept(style, text); }
        };
    }

    static FormattedText of(String text, Style style) {
        return new FormattedText() {
            @Override public <T> Optional<T> visit(ContentConsumer<T> consumer) { return consumer.accept(text); }
            @Override public <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style parent) { return consumer.accept(style.applyTo(parent), text); }
        };
    }

    static FormattedText composite(List<? extends FormattedText> parts) {
        List<FormattedText> copy = List.copyOf(parts);
        return new FormattedText() {
            @Override
            public <T> Optional<T> visit(ContentConsumer<T> consumer) {
                for (FormattedText part : copy) {
                    Optional<T> result = part.visit(consumer);
                    if (result.isPresent()) return result;
                }
                return Optional.empty();
            }

            @Override
            public <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style) {
                for (FormattedText part : copy) {
                    Optional<T> result = part.visit(consumer, style);
                    if (result.isPresent()) return result;
                }
                return Optional.empty();
            }
        };
    }

    static FormattedText composite(FormattedText... parts) {
        return composite(List.of(parts));
    }

    @FunctionalInterface
    interface ContentConsumer<T> {
        Optional<T> accept(String content);
    }

    @FunctionalInterface
    interface StyledContentConsumer<T> {
        Optional<T> accept(Style style, String content);
    }
}
