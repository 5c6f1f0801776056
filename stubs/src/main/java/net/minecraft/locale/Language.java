/*
 * Stand-in for the game's Language: the en_us translations found on the class path, and the
 * bidirectional reordering of text into the order it is drawn.
 */
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ibm.icu.text.Bidi;
import com.ibm.icu.text.BidiRun;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.StringDecomposer;

public final class Language {
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"");

    private final Map<String, String> translations;

    private Language(Map<String, String> translations) { this.translations = translations; }

    /** Loaded on first use, once. */
    public static Language getInstance() { return Holder.INSTANCE; }

    private static final class Holder {
        static final Language INSTANCE = new Language(load());
    }

    /**
     * Reads assets/minecraft/lang/en_us.json, then assets/MODID/lang/en_us.json for each modId
     * line of every META-INF/neoforge.mods.toml on the class path; a later file overrides an
     * earlier one key by key.
     */
    private static Map<String, String> load() {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        Set<String> namespaces = new LinkedHashSet<>();
        namespaces.add("minecraft");
        Map<String, String> translations = new HashMap<>();
        try {
            for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                try (InputStream in = toml.openStream()) {
                    for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
                        Matcher matcher = MOD_ID.matcher(line);
                        if (matcher.find()) namespaces.add(matcher.group(1));
                    }
                }
            }
            for (String namespace : namespaces) {
                URL file = loader.getResource("assets/" + namespace + "/lang/en_us.json");
                if (file == null) continue;
                try (var reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                        if (entry.getValue().isJsonPrimitive()) translations.put(entry.getKey(), entry.getValue().getAsString());
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read the language files", e);
        }
        return Map.copyOf(translations);
    }

    /** The translation, or the key itself when there is none. */
    public String getOrDefault(String key) { return getOrDefault(key, key); }

    public String getOrDefault(String key, String fallback) { return translations.getOrDefault(key, fallback); }

    /** en_us reads left to right. */
    public boolean isDefaultRightToLeft() { return false; }

    /**
     * Every code point of the text (section sign codes applied to the styles and left out), each
     * with its own style, in visual order: ICU Bidi finds the runs, the runs come in their visual
     * order, and a right-to-left run gives its code points last to first. Positions are the code
     * points' UTF-16 offsets in the text without its codes. The order is fixed when this is
     * called.
     */
    public FormattedCharSequence getVisualOrder(FormattedText text) {
        StringBuilder plain = new StringBuilder();
        List<Style> styles = new ArrayList<>();
        StringDecomposer.iterateFormatted(text, Style.EMPTY, (position, style, codePoint) -> {
            plain.appendCodePoint(codePoint);
            for (int i = Character.charCount(codePoint); i > 0; i--) styles.add(style);
            return true;
        });
        if (plain.isEmpty()) return FormattedCharSequence.EMPTY;
        String string = plain.toString();
        Bidi bidi = new Bidi(string, isDefaultRightToLeft() ? Bidi.DIRECTION_DEFAULT_RIGHT_TO_LEFT : Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
        List<int[]> order = new ArrayList<>();
        for (int run = 0; run < bidi.countRuns(); run++) {
            BidiRun visual = bidi.getVisualRun(run);
            List<int[]> codePoints = new ArrayList<>();
            for (int i = visual.getStart(); i < visual.getLimit(); ) {
                int codePoint = string.codePointAt(i);
                codePoints.add(new int[]{i, codePoint});
                i += Character.charCount(codePoint);
            }
            if (visual.isOddRun()) Collections.reverse(codePoints);
            order.addAll(codePoints);
        }
        List<Style> glyphStyles = new ArrayList<>(order.size());
        for (int[] glyph : order) glyphStyles.add(styles.get(glyph[0]));
        return sink -> {
            for (int i = 0; i < order.size(); i++) {
                if (!sink.accept(order.get(i)[0], glyphStyles.get(i), order.get(i)[1])) return false;
            }
            return true;
        };
    }

    public List<FormattedCharSequence> getVisualOrder(List<FormattedText> texts) {
        List<FormattedCharSequence> sequences = new ArrayList<>(texts.size());
        for (FormattedText text : texts) sequences.add(getVisualOrder(text));
        return sequences;
    }
}
