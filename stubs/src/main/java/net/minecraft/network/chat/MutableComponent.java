/*
 * Stand-in for the game's MutableComponent: the one Component implementation of the stand-in,
 * whose style and children can be changed in place.
 */
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/**
 * Holds either a literal text or a translation key with its arguments, plus a style and a live
 * child list; a visit lays its own style over the parent's, emits its own text (a translation is
 * looked up again and split at %s, %n$s and %% on every visit), then visits each child under the
 * merged style, stopping at the first present result.
 */
public final class MutableComponent implements Component {
    /** %s, %n$s or %%; any other conversion makes the whole pattern plain text. */
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");

    /** Literal text, or null for a translatable component. */
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(Objects.requireNonNull(text, "text"), null, null);
    }

    static MutableComponent translatable(String key, Object[] args) {
        return new MutableComponent(null, Objects.requireNonNull(key, "key"), args == null ? new Object[0] : args.clone());
    }

    @Override
    public Style getStyle() { return style; }

    @Override
    public List<Component> getSiblings() { return siblings; }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, key, args);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String sibling) { return append(Component.literal(sibling)); }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    /** Lays the given style over the current one: values it sets win, the rest stay. */
    public MutableComponent withStyle(Style style) { return setStyle(style.applyTo(this.style)); }

    /** Applies each formatting in turn: a colour sets the colour, r clears the style, k to o change nothing here. */
    public MutableComponent withStyle(ChatFormatting... formats) {
        Style next = style;
        for (ChatFormatting format : formats) {
            if (format == ChatFormatting.RESET) next = Style.EMPTY;
            else if (format.isColor()) next = next.withColor(format);
        }
        return setStyle(next);
    }

    @Override
    public <T> Optional<T> visit(ContentConsumer<T> consumer) {
        return visit((ignored, content) -> consumer.accept(content), Style.EMPTY);
    }

    @Override
    public <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style parent) {
        Style merged = style.applyTo(parent);
        Optional<T> result = text != null ? consumer.accept(merged, text) : visitTranslation(consumer, merged);
        if (result.isPresent()) return result;
        for (Component sibling : siblings) {
            result = sibling.visit(consumer, merged);
            if (result.isPresent()) return result;
        }
        return Optional.empty();
    }

    private <T> Optional<T> visitTranslation(StyledContentConsumer<T> consumer, Style style) {
        String pattern = Language.getInstance().getOrDefault(key);
        List<Object> pieces = new ArrayList<>();
        Matcher matcher = ARGUMENT.matcher(pattern);
        int end = 0, next = 0;
        while (matcher.find()) {
            if (matcher.start() > end) pieces.add(pattern.substring(end, matcher.start()));
            end = matcher.end();
            if (matcher.group(2).equals("%") && matcher.group(1) == null) { pieces.add("%"); continue; }
            int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
            if (!matcher.group(2).equals("s") || index < 0 || index >= args.length) { pieces = List.of(pattern); end = pattern.length(); break; }
            pieces.add(args[index] instanceof Component component ? component : String.valueOf(args[index]));
        }
        if (end < pattern.length()) pieces.add(pattern.substring(end));
        for (Object piece : pieces) {
            Optional<T> result = piece instanceof Component component ? component.visit(consumer, style) : consumer.accept(style, (String) piece);
            if (result.isPresent()) return result;
        }
        return Optional.empty();
    }
}
