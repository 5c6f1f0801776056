/*
 * Lets the player select and copy text that an ordinary screen draws while a select key or mouse
 * button is held. Each frame, beginFrame clears the captured rows. Every text draw made while
 * capturing then adds a Row of visible glyphs with their screen x positions and grapheme
 * boundaries. endFrame paints the highlight and the palette over those rows. The mouse handlers
 * set an anchor caret and a focus caret in the rows, and copy joins the chosen range onto the
 * clipboard. All state is static and belongs to one owner screen, and sync drops it whenever a
 * different screen reports in.
 */
package dev.dorvovio.copyeverything.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.dorvovio.copyeverything.client.compat.KeyEvent;
import dev.dorvovio.copyeverything.client.compat.MouseButtonEvent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix3x2fc;

/**
 * Selection over text drawn by ordinary screens.
 */
public final class MenuSelection {
    /**
     * Matches one extended grapheme cluster, so a caret never lands inside a combined character or
     * a surrogate pair.
     */
    private static final Pattern GRAPHEME = Pattern.compile("\\X");
    private static final SelectionPalette PALETTE = new SelectionPalette();
    /**
     * Rows captured in draw order during the current frame. Later entries were drawn on top, which
     * is why hit tests walk the list backwards.
     */
    private static final List<Row> rows = new ArrayList<>();
    private static Screen owner;
    /**
     * held means selection mode is on. cancelled keeps the key swallowed after Escape until the
     * select key is released. fragment is set once a drag moves past one unit, switching from
     * whole-row selection to a caret range. copied only changes the palette label.
     */
    private static boolean held, capture, cancelled, dragging, fragment, copied;
    /**
     * One bit per mouse button this class took, so that button's later drag and release are
     * reported as handled even after held has ended.
     */
    private static int consumedButtons;
    /**
     * UTF-16 offsets: anchor indexes into the text of selected, and focus indexes into the text of
     * focusRow.
     */
    private static int anchor, focus;
    private static Row selected, focusRow;
    private static double pressX, pressY;
    /**
     * Screen size at the last captured frame. Zero means no frame has been captured since end, so
     * the first frame never counts as a resize.
     */
    private static int width, height;
    private static EditCapture edit;

    /**
     * Any change of screen first drops the selection, the cancel flag and the taken buttons. It
     * then reports whether the new screen is supported.
     */
    private static boolean sync(Screen screen) {
        if (owner != screen) {
            end();
            owner = screen;
            cancelled = false;
            consumedButtons = 0;
        }
        return supports(screen);
    }

    public static boolean supports(Screen screen) {
        return screen != null && !(screen instanceof ChatScreen) && !(screen instanceof AbstractContainerScreen<?>);
    }

    private static void end() {
        PALETTE.reset();
        copied = fragment = dragging = capture = held = false;
        focusRow = selected = null;
        width = height = 0;
        rows.clear();
    }

    /**
     * Releasing the select key reports handled if selection was on or cancelled, and clears both.
     * Any other release is swallowed only while held. While held, every press is consumed: the
     * copy shortcut copies, and Escape ends selection and sets cancelled. When not held, only a
     * plain select-key press starts selection, and a cancelled one is consumed without restarting.
     */
    public static boolean key(Screen screen, KeyEvent event, boolean press) {
        if (!sync(screen)) return false;
        if (!press) {
            if (CopyChatKey.matches(event)) { var handled = held || cancelled; end(); cancelled = false; return handled; }
            return held;
        }
        boolean copy = CopyChatKey.isCopy(event);
        if (held) {
            if (copy) copy();
            if (event.isEscape()) { end(); cancelled = true; }
            return true;
        }
        if (CopyChatKey.SELECT.isUnbound() || !CopyChatKey.matches(event) || copy || event.isCut() || event.isPaste()
                || event.isSelectAll() || event.isEscape()) return false;
        if (!cancelled) held = true;
        return true;
    }

    public static boolean blocksText(Screen screen) { return sync(screen) && (held || cancelled); }
    public static boolean active(Screen screen) { return sync(screen) && held; }

    public static boolean click(Screen screen, MouseButtonEvent event) {
        if (!sync(screen)) return false;
        if (!held) {
            // A fresh press clears any stale bit for this button before checking whether the
            // select binding is this mouse button.
            consumedButtons &= ~(1 << event.button());
            if (CopyChatKey.SELECT.isUnbound() || !CopyChatKey.matchesMouse(event)) return false;
            held = true; consumedButtons |= 1 << event.button(); return true;
        }
        consumedButtons |= 1 << event.button();
        // The palette sees the click first, and a palette hit also stops any drag in progress.
        if (PALETTE.click(event.x(), event.y(), event.button())) { dragging = false; return true; }
        if (event.button() == InputConstants.MOUSE_BUTTON_RIGHT) copy();
        if (event.button() == InputConstants.MOUSE_BUTTON_LEFT) {
            // Clearing first means a left click on empty space drops the selection.
            focusRow = selected = null;
            dragging = fragment = copied = false;
            // Walks from the last drawn row so the topmost text under the cursor wins. anchor and
            // focus start on the same caret, and because fragment is false the click alone selects
            // the whole row.
            for (int i = rows.size() - 1; i >= 0; i--) {
                var row = rows.get(i);
                if (event.x() < row.left() || event.x() >= row.right() || event.y() < row.top()
                        || event.y() >= row.bottom()) continue;
                focusRow = selected = row;
                anchor = focus = row.caret(event.x());
                pressX = event.x(); pressY = event.y(); dragging = true; return true;
            }
        }
        return true;
    }

    public static boolean drag(Screen screen, MouseButtonEvent event) {
        if (!sync(screen)) return false;
        // When not held, this only swallows drags of a button this class took.
        if (!held) return (consumedButtons & 1 << event.button()) != 0;
        if (event.button() != InputConstants.MOUSE_BUTTON_LEFT || PALETTE.drag(event.x(), event.y())) return true;
        if (!dragging || selected == null) return true;
        // The distance is Euclidean. For example, a press at (10,10) dragged to (10.6,10.8) gives
        // exactly 1, which keeps whole-row mode. Dragging to (11,11) gives about 1.41 and turns
        // fragment on.
        if (Math.hypot(event.x() - pressX, event.y() - pressY) > 1) fragment = true;
        if (fragment) {
            // The focus follows the nearest row, so dragging into a gap between lines still lands
            // on text.
            var row = nearestRow(event.x(), event.y());
            if (row != null) {
                focusRow = row;
                focus = row.caret(event.x());
                // Moving the focus makes any earlier copy stale, so the label returns to select.
                copied = false;
            }
        }
        return true;
    }

    public static boolean release(Screen screen, MouseButtonEvent event) {
        if (!sync(screen)) return false;
        // The bit is read and cleared before the held check, so a button taken during selection is
        // still swallowed on release after selection ended.
        var consumed = (consumedButtons & 1 << event.button()) != 0;
        consumedButtons &= ~(1 << event.button());
        if (!held) return consumed;
        if (event.button() == InputConstants.MOUSE_BUTTON_LEFT) {
            // If the palette did not take the release, the release point is applied as a final
            // drag step so the focus matches where the button came up.
            if (!PALETTE.release(event.x(), event.y())) drag(screen, event);
            dragging = false;
        }
        if (CopyChatKey.matchesMouse(event)) end();
        return true;
    }

    /**
     * Drops duplicate rows (records compare by value) and sorts the rest top to bottom, then left
     * to right. Returns the rows from selected through focusRow inclusive, whichever comes first.
     * Because equality is by value, rows rebuilt in a later frame still match. The result is empty
     * when either end is missing from the current rows.
     */
    private static List<Row> range() {
        var ordered = rows.stream().distinct()
                .sorted(Comparator.comparingDouble(Row::top).thenComparingDouble(Row::left)).toList();
        var first = ordered.indexOf(selected);
        var last = ordered.indexOf(focusRow);
        return first < 0 || last < 0 ? List.of() : ordered.subList(Math.min(first, last), Math.max(first, last) + 1);
    }

    /**
     * Uses the squared distance from the point to each row's rectangle, which is zero inside it.
     * For example, a row spanning x 10..50 and y 20..29 with the point (60,25) gives dx 10 and dy
     * max(-5,0)=0, so 100. The strict comparison keeps the later-drawn row on ties.
     */
    private static Row nearestRow(double x, double y) {
        Row best = null;
        var distance = Double.POSITIVE_INFINITY;
        for (int i = rows.size() - 1; i >= 0; i--) {
            var row = rows.get(i);
            var dx = Math.max(row.left() - x, Math.max(0, x - row.right()));
            var dy = Math.max(row.top() - y, Math.max(0, y - row.bottom()));
            var next = dx * dx + dy * dy;
            if (next < distance) { distance = next; best = row; }
        }
        return best;
    }

    /**
     * Without fragment the whole row counts. On a single row the smaller caret is the start.
     * Across several rows only the first row of the range starts at a caret: anchor if that row is
     * where the press began, focus otherwise. Every other row starts at 0.
     */
    private static int start(Row row, List<Row> range) {
        if (!fragment) return 0;
        if (selected.equals(focusRow)) return Math.min(anchor, focus);
        return row.equals(range.getFirst()) ? row.equals(selected) ? anchor : focus : 0;
    }

    /**
     * Mirrors start: full length without fragment, the larger caret on a single row, and across
     * several rows only the last row ends at a caret.
     */
    private static int end(Row row, List<Row> range) {
        if (!fragment) return row.text().length();
        if (selected.equals(focusRow)) return Math.max(anchor, focus);
        return row.equals(range.getLast()) ? row.equals(selected) ? anchor : focus : row.text().length();
    }

    private static void copy() {
        if (selected == null) return;
        var range = range();
        var strings = new ArrayList<String>();
        // Rows are joined with newlines, so a whole-row selection over rows "ab" and "cd" copies
        // two lines.
        for (var row : range) strings.add(row.text().substring(start(row, range), end(row, range)));
        var text = String.join("\n", strings);
        // The clipboard is left alone when everything selected is empty, so copied stays false.
        if (!text.isEmpty()) { Minecraft.getInstance().keyboardHandler.setClipboard(text); copied = true; }
    }

    public static void beginFrame(Screen screen) {
        capture = false;
        if (!sync(screen) || !held) return;
        // Selection ends when the window loses focus or the screen size differs from the last
        // captured frame. Otherwise this frame's text draws rebuild the rows.
        if (!Minecraft.getInstance().isWindowActive() || width != 0 && (width != screen.width || height != screen.height)) { end(); return; }
        width = screen.width; height = screen.height; rows.clear(); capture = true;
    }

    /** Remembers the visible part of an EditBox so the next captured draw uses its plain text. */
    public static void editBox(Font font, String value, int displayPosition, int maxWidth, int x, int y) {
        // Keeps only the part of value from displayPosition that fits in maxWidth. displayPosition
        // must not exceed the length of value.
        if (capture) edit = new EditCapture(font, font.plainSubstrByWidth(value.substring(displayPosition), maxWidth), x, y);
    }
    public static void endEditBox() { edit = null; }
    /**
     * emitted makes an edit box yield a single row: the first captured draw is replaced by its
     * text, and later draws are skipped until endEditBox.
     */
    private static final class EditCapture {
        final Font font; final String text; final int x, y; boolean emitted;
        EditCapture(Font font, String text, int x, int y) { this.font = font; this.text = text; this.x = x; this.y = y; }
    }

    public static void text(Font font, FormattedCharSequence sequence, Matrix3x2fc pose, int x, int y, int color, ScreenRectangle scissor) {
        text(font, sequence, pose, x, y, color, scissor, null);
    }

    /** Captures each visible glyph of a drawn text line. */
    public static void text(Font font, FormattedCharSequence sequence, Matrix3x2fc pose, int x, int y, int color,
                            ScreenRectangle scissor, GuiGraphics clipGraphics) {
        if (!capture) return;
        if (edit != null) {
            if (edit.emitted) return;
            edit.emitted = true;
            font = edit.font;
            sequence = Component.literal(edit.text).getVisualOrderText();
            x = edit.x;
            y = edit.y;
        }
        // Skips fully transparent text and any pose that rotates, skews or mirrors, so the x and y
        // scales can be applied separately.
        if (color >>> 24 == 0 || pose.m01() != 0 || pose.m10() != 0 || pose.m00() <= 0 || pose.m11() <= 0) return;
        // Screen top of the row after scaling and translating y. The row height is nine units
        // times the y scale.
        double top = y * pose.m11() + pose.m21();
        double bottom = top + 9 * pose.m11();
        if (scissor != null && (bottom <= scissor.top() || top >= scissor.bottom())) return;
        var visible = new StringBuilder(); List<Double> positions = new ArrayList<>(); Font sourceFont = font;
        var cursor = new double[]{x * pose.m00() + pose.m20()};
        var last = new double[]{cursor[0]};
        sequence.accept((pos, style, codePoint) -> {
            var glyph = new String(Character.toChars(codePoint));
            // Each code point is measured with its own style so styled glyphs advance correctly,
            // and the width is then scaled by the x scale.
            var advance = sourceFont.getSplitter().stringWidth(Component.literal(glyph).withStyle(style)) * pose.m00();
            double next = cursor[0] + advance;
            // A glyph is kept only if it lies wholly inside the scissor and both its top-left and
            // bottom-right corners pass the graphics clip. Clipped glyphs still advance the
            // cursor.
            if ((scissor == null || cursor[0] >= scissor.left() && next <= scissor.right())
                    && (clipGraphics == null || clipGraphics.containsPointInScissor((int) Math.ceil(cursor[0]), (int) top)
                    && clipGraphics.containsPointInScissor((int) Math.ceil(next) - 1, (int) bottom - 1))) {
                // One x entry per UTF-16 unit keeps positions indexed like the string, so a
                // surrogate pair gets two equal entries. For example, "ab" at x 10 with scale 2
                // and glyph width 6 gives 10, 22 and, after the loop, 34.
                for (var i = 0; i < glyph.length(); i++) positions.add(cursor[0]);
                visible.append(glyph); last[0] = next;
            }
            cursor[0] = next;
            return true;
        });
        if (visible.isEmpty()) return;
        // The closing entry is the right edge of the last kept glyph, so positions holds one more
        // entry than the text has characters.
        positions.add(last[0]);
        var graphemes = GRAPHEME.matcher(visible); List<Integer> boundaries = new ArrayList<>(); boundaries.add(0);
        while (graphemes.find()) boundaries.add(graphemes.end());
        // Top and bottom are clamped to the scissor so hit tests and highlights stay inside the
        // visible area.
        rows.add(new Row(visible.toString(), List.copyOf(positions), List.copyOf(boundaries), scissor == null ? top : Math.max(top, scissor.top()), scissor == null ? bottom : Math.min(bottom, scissor.bottom())));
    }

    public static void endFrame(Screen screen, GuiGraphics graphics) {
        capture = false;
        if (!active(screen)) return;
        // A row not drawn this frame means its text changed or vanished, so the selection is
        // dropped rather than left pointing at stale offsets.
        if (selected != null && (!rows.contains(selected) || !rows.contains(focusRow))) {
            focusRow = selected = null; copied = dragging = false;
        }
        GuiCompat.pushLayer(graphics);
        if (selected != null) {
            var range = range();
            for (var row : range) {
                int start = start(row, range), end = end(row, range);
                // Empty spans draw nothing. The fill runs from the x of the start offset to the x
                // of the end offset, widened outward to whole pixels.
                if (start == end) continue;
                graphics.fill((int) Math.floor(row.positions().get(start)), (int) Math.floor(row.top()),
                        (int) Math.ceil(row.positions().get(end)), (int) Math.ceil(row.bottom()), SelectionPalette.highlight());
            }
        }
        PALETTE.render(graphics, Minecraft.getInstance().font, Component.translatable(
                copied ? "copy_everything.menu.copied" : "copy_everything.menu.select"));
        GuiCompat.popLayer(graphics);
    }

    /**
     * positions holds one x per UTF-16 offset plus a closing edge, and boundaries holds
     * grapheme-cluster offsets starting at 0.
     */
    private record Row(String text, List<Double> positions, List<Integer> boundaries, double top, double bottom) {
        double left() { return positions.getFirst(); }
        double right() { return positions.getLast(); }
        /**
         * Returns the grapheme boundary whose x is closest to the given x. On a tie the earlier
         * boundary wins.
         */
        int caret(double x) {
            var best = 0; var distance = Double.MAX_VALUE;
            for (var cursor : boundaries) { var next = Math.abs(x - positions.get(cursor)); if (next < distance) { distance = next; best = cursor; } }
            return best;
        }
    }
}
