/*
 * Tracks a mouse-driven text selection over the visible chat and copies it to the clipboard. A
 * press goes to select, pointer motion to drag, the button coming up to release, and tick scrolls
 * the chat while the pointer sits past an edge. render draws the highlights and the palette hint,
 * and copy builds the text. Screen coordinates map to chat lines through Layout, and each line
 * maps to its owning message through parent. A selection is either a whole message or, once the
 * pointer moves, a fragment from anchor in selected to focus in focusMessage, with wrapped text
 * cached per message.
 */
package dev.dorvovio.copyeverything.client;

import dev.dorvovio.copyeverything.client.mixin.ChatComponentAccessor;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

import net.minecraft.client.GuiMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public final class ChatSelection {
    private final SelectionPalette palette = new SelectionPalette();
    private boolean enabled;
    private GuiMessage selected;
    private boolean copied;
    private GuiMessage focusMessage;
    /**
     * Keyed by identity so that two messages with equal content keep separate layouts. It is
     * emptied when the wrap width or the color option changes, and pruned in render to the
     * messages still listed.
     */
    private final IdentityHashMap<GuiMessage, SelectableMessage> textLayouts = new IdentityHashMap<>();
    private boolean textColors;
    private int textWidth;
    /**
     * Anchor and focus are character offsets into the layout text of selected and focusMessage.
     * Anchor is fixed at press and focus follows the pointer.
     */
    private int anchor;
    private int focus;
    /**
     * Set once a drag moves the pointer or the caret far enough. Until then the whole selected
     * message is highlighted and copied.
     */
    private boolean fragment;
    private boolean dragging;
    private double pressX;
    private double pressY;
    private double pointerX;
    private double pointerY;
    /**
     * Counts ticks while the pointer is past the chat's top or bottom edge, so that autoscroll
     * fires on every second tick.
     */
    private int scrollTicks;

    public boolean enabled() {
        return this.enabled;
    }

    /**
     * Reads the flag before calling clear, because clear also sets enabled to false.
     */
    public void toggle() {
        boolean next = !this.enabled;
        clear();
        this.enabled = next;
    }

    public void clear() {
        this.palette.reset();
        this.enabled = false;
        this.selected = null;
        this.copied = false;
        this.textLayouts.clear();
        this.focusMessage = null;
        this.dragging = false;
        this.fragment = false;
        this.scrollTicks = 0;
    }

    /**
     * When the palette takes the click, any drag in progress stops and the autoscroll count
     * resets.
     */
    public boolean paletteClick(double x, double y, int button) {
        if (!this.palette.click(x, y, button)) {
            return false;
        }
        this.dragging = false;
        this.scrollTicks = 0;
        return true;
    }

    public void select(Minecraft minecraft, double x, double y, int screenHeight) {
        this.dragging = false;
        this.fragment = false;
        this.scrollTicks = 0;
        this.textLayouts.clear();
        this.focusMessage = null;
        // Layout divides by the scale, so a scale of zero or less leaves nothing selectable.
        if (minecraft.options.chatScale().get() <= 0.0) {
            this.selected = null;
            this.copied = false;
            return;
        }
        ChatComponent chat = ClientGui.chat(minecraft);
        ChatComponentAccessor access = (ChatComponentAccessor) chat;
        Layout layout = layout(minecraft, screenHeight);
        double localY = y / layout.scale();
        // Rows count upward from the chat bottom. With bottom 200 and lineHeight 9, localY 190
        // gives row 1, and adding the scroll offset turns it into an index into the line list.
        int row = (int) Math.floor((layout.bottom() - localY) / layout.lineHeight());
        int index = row + access.copyEverything$scroll();
        double localX = x / layout.scale() - 4.0;
        // The press must fall inside the chat width, above the bottom and on a visible row that
        // holds a line; otherwise nothing is selected.
        this.selected = localX >= 0.0 && localX < layout.width() && localY < layout.bottom() && row >= 0
                && row < chat.getLinesPerPage() && index < access.copyEverything$lines().size()
                ? parent(access, access.copyEverything$lines().get(index)) : null;
        this.copied = false;
        if (this.selected != null) {
            this.focusMessage = this.selected;
            SelectableMessage textLayout = textLayout(minecraft, this.selected);
            // Anchor and focus both start at the pressed caret, and later drags move only focus.
            this.anchor = this.focus = textLayout.caret(messageLine(access, index, this.selected, textLayout), localX);
            this.pointerX = this.pressX = x;
            this.pointerY = this.pressY = y;
            this.dragging = true;
        }
    }

    public void drag(Minecraft minecraft, double x, double y, int screenHeight) {
        if (this.palette.drag(x, y)) {
            return;
        }
        if (!this.dragging || this.selected == null || minecraft.options.chatScale().get() <= 0.0) {
            return;
        }
        if (!stillDisplayed(minecraft)) {
            this.selected = null;
            this.dragging = false;
            return;
        }
        this.pointerX = x;
        this.pointerY = y;
        double distance = Math.hypot(x - this.pressX, y - this.pressY);
        // A pointer that has not moved is still a plain click, so the whole-message selection
        // stays.
        if (!this.fragment && distance == 0.0) {
            return;
        }
        ChatComponent chat = ClientGui.chat(minecraft);
        ChatComponentAccessor access = (ChatComponentAccessor) chat;
        Layout layout = layout(minecraft, screenHeight);
        int row = Mth.floor((layout.bottom() - y / layout.scale()) / layout.lineHeight());
        // Clamping keeps a pointer above or below the chat on the top or bottom visible row. The
        // index is capped at the last line when the page is not full.
        row = Math.clamp(row, 0, Math.max(0, chat.getLinesPerPage() - 1));
        int index = Math.min(row + access.copyEverything$scroll(), access.copyEverything$lines().size() - 1);
        GuiMessage nextMessage = parent(access, access.copyEverything$lines().get(index));
        SelectableMessage textLayout = textLayout(minecraft, nextMessage);
        int lineIndex = messageLine(access, index, nextMessage, textLayout);
        double localY = y / layout.scale();
        int visibleRows = Math.min(chat.getLinesPerPage(), access.copyEverything$lines().size() - access.copyEverything$scroll());
        SelectableMessage.Line line = textLayout.lines.get(lineIndex);
        // Above the shown rows the focus snaps to the line start and below the bottom to the line
        // end; otherwise it takes the caret under the pointer.
        int nextFocus = textLayout.snap(localY < layout.bottom() - visibleRows * layout.lineHeight() ? line.start()
                : localY >= layout.bottom() ? line.end() : textLayout.caret(lineIndex, x / layout.scale() - 4.0));
        // Jitter under 2 pixels that leaves the caret at the anchor does not turn the click into a
        // fragment. Once fragment is set, every later drag updates focus.
        if (!this.fragment && nextMessage == this.selected && nextFocus == this.anchor && distance < 2.0) {
            return;
        }
        this.focusMessage = nextMessage;
        this.focus = nextFocus;
        this.fragment = true;
        this.copied = false;
    }

    public void release(Minecraft minecraft, double x, double y, int screenHeight) {
        if (this.palette.release(x, y)) {
            return;
        }
        // Applying the final pointer position first makes the focus match where the button came
        // up.
        drag(minecraft, x, y, screenHeight);
        this.dragging = false;
    }

    public void tick(Minecraft minecraft, int screenHeight) {
        if (!this.enabled || !this.dragging) {
            return;
        }
        if (!minecraft.isWindowActive() || minecraft.options.chatScale().get() <= 0.0 || !stillDisplayed(minecraft)) {
            this.dragging = false;
            this.scrollTicks = 0;
            return;
        }
        ChatComponent chat = ClientGui.chat(minecraft);
        Layout layout = layout(minecraft, screenHeight);
        double localY = this.pointerY / layout.scale();
        // Direction is 1 above the top of a full page, -1 at or below the bottom, and 0 in
        // between.
        int direction = localY < layout.bottom() - chat.getLinesPerPage() * layout.lineHeight() ? 1
                : localY >= layout.bottom() ? -1 : 0;
        if (direction == 0) {
            this.scrollTicks = 0;
            return;
        }
        if (++this.scrollTicks < 2) {
            return;
        }
        this.scrollTicks = 0;
        chat.scrollChat(direction);
        // Re-running drag with the stored pointer extends the focus into the rows that just
        // scrolled in.
        drag(minecraft, this.pointerX, this.pointerY, screenHeight);
    }

    /**
     * Wrap width is the chat width divided by the scale and floored, so width 320 at scale 0.5
     * gives 640.
     */
    private SelectableMessage textLayout(Minecraft minecraft, GuiMessage message) {
        int width = Mth.floor(ChatComponent.getWidth(minecraft.options.chatWidth().get())
                / minecraft.options.chatScale().get());
        boolean colors = minecraft.options.chatColors().get();
        if (width != this.textWidth || colors != this.textColors) {
            this.textLayouts.clear();
            this.textWidth = width;
            this.textColors = colors;
        }
        return this.textLayouts.computeIfAbsent(message,
                key -> new SelectableMessage(key, minecraft.font, width, colors));
    }

    private int messageLine(ChatComponentAccessor access, int index, GuiMessage message,
            SelectableMessage textLayout) {
        int first = 0;
        while (first < access.copyEverything$lines().size()
                && parent(access, access.copyEverything$lines().get(first)) != message) {
            first++;
        }
        return textLayout.lines.size() - 1 - (index - first);
    }

    /**
     * Walks the lines from the end of the list, giving messages top to bottom as displayed.
     * Consecutive lines with the same parent are merged, so each message appears once.
     */
    private List<GuiMessage> messages(Minecraft minecraft) {
        ChatComponentAccessor access = (ChatComponentAccessor) ClientGui.chat(minecraft);
        ArrayList<GuiMessage> messages = new ArrayList<>();
        GuiMessage previous = null;
        for (GuiMessage.Line line : access.copyEverything$lines().reversed()) {
            if (parent(access, line) != previous) {
                messages.add(parent(access, line));
            }
            previous = parent(access, line);
        }
        return messages;
    }

    /**
     * Each endOfEntry line opens a new message, so the count of such lines up to and including
     * this one, minus one, indexes the message list. A line before any endOfEntry line, or a count
     * past that list, gives null.
     */
    private static GuiMessage parent(ChatComponentAccessor access, GuiMessage.Line line) {
        int message = -1;
        for (GuiMessage.Line current : access.copyEverything$lines()) {
            if (current.endOfEntry()) {
                message++;
            }
            if (current == line) {
                return message >= 0 && message < access.copyEverything$messages().size()
                        ? access.copyEverything$messages().get(message) : null;
            }
        }
        return null;
    }

    private static int identityIndex(List<GuiMessage> messages, GuiMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i) == message) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Inclusive span of listed messages between the anchor message and the focus message, in
     * either order. It is empty if either message is no longer listed, and stillDisplayed relies
     * on that.
     */
    private List<GuiMessage> range(Minecraft minecraft) {
        List<GuiMessage> messages = messages(minecraft);
        int a = identityIndex(messages, this.selected);
        int b = identityIndex(messages, this.focusMessage);
        return a >= 0 && b >= 0 ? messages.subList(Math.min(a, b), Math.max(a, b) + 1) : List.of();
    }

    /**
     * Within one message the smaller offset starts the span. Across messages only the first
     * message in the range starts mid-text, at its own offset, and the rest start at 0.
     */
    private int rangeStart(GuiMessage message, List<GuiMessage> range) {
        if (this.selected == this.focusMessage) {
            return Math.min(this.anchor, this.focus);
        }
        return message != range.getFirst() ? 0 : message == this.selected ? this.anchor : this.focus;
    }

    /**
     * Mirrors rangeStart: the last message in the range ends at its own offset, and the earlier
     * ones run to the full text length.
     */
    private int rangeEnd(GuiMessage message, List<GuiMessage> range, SelectableMessage layout) {
        if (this.selected == this.focusMessage) {
            return Math.max(this.anchor, this.focus);
        }
        return message != range.getLast() ? layout.text.length() : message == this.selected ? this.anchor : this.focus;
    }

    public void copy(Minecraft minecraft) {
        if (this.selected == null || !stillDisplayed(minecraft)) {
            return;
        }
        String text = this.selected.content().getString();
        if (this.fragment) {
            List<GuiMessage> range = range(minecraft);
            ArrayList<String> parts = new ArrayList<>();
            for (GuiMessage message : range) {
                SelectableMessage layout = textLayout(minecraft, message);
                parts.add(layout.text.substring(rangeStart(message, range), rangeEnd(message, range, layout)));
            }
            // Fragment pieces are joined with newlines, one per message, in range order.
            text = String.join("\n", parts);
        }
        // An empty result leaves both the clipboard and the copied flag unchanged.
        if (!text.isEmpty()) {
            minecraft.keyboardHandler.setClipboard(text);
            this.copied = true;
        }
    }

    private boolean stillDisplayed(Minecraft minecraft) {
        return !range(minecraft).isEmpty();
    }

    public void render(Minecraft minecraft, GuiGraphics graphics, int width, int height) {
        if (!this.enabled) {
            return;
        }
        if (minecraft.options.chatScale().get() <= 0.0) {
            // clear also turns the mode off, so it has to be toggled on again.
            clear();
            return;
        }
        if (this.selected != null && !stillDisplayed(minecraft)) {
            this.selected = null;
            this.copied = false;
            this.dragging = false;
        }
        ChatComponent chat = ClientGui.chat(minecraft);
        ChatComponentAccessor access = (ChatComponentAccessor) chat;
        Layout layout = layout(minecraft, height);
        List<GuiMessage> range = this.selected == null ? List.of() : range(minecraft);
        List<GuiMessage> displayed = messages(minecraft);
        // Drops cached layouts for messages that are no longer listed, so the cache does not grow
        // with the chat history.
        this.textLayouts.keySet().removeIf(message -> identityIndex(displayed, message) < 0);
        graphics.pose().pushPose();
        graphics.pose().scale(layout.scale(), layout.scale(), 1);
        // Drawing in the same scaled space, with the same 4-unit offset that select and drag
        // subtract, keeps the highlights lined up with hit testing.
        graphics.pose().translate(4, 0, 0);
        int count = Math.min(chat.getLinesPerPage(), access.copyEverything$lines().size() - access.copyEverything$scroll());
        for (int row = 0; row < count; row++) {
            GuiMessage message = parent(access, access.copyEverything$lines().get(row + access.copyEverything$scroll()));
            if (identityIndex(range, message) < 0) {
                continue;
            }
            int bottom = layout.bottom() - row * layout.lineHeight();
            if (!this.fragment) {
                graphics.fill(0, bottom - layout.lineHeight(), layout.width(), bottom, SelectionPalette.highlight());
            } else {
                SelectableMessage textLayout = textLayout(minecraft, message);
                int lineIndex = messageLine(access, row + access.copyEverything$scroll(), message, textLayout);
                if (lineIndex < 0 || lineIndex >= textLayout.lines.size()) {
                    continue;
                }
                renderFragmentLine(graphics, textLayout.lines.get(lineIndex), bottom - layout.lineHeight(), bottom,
                        rangeStart(message, range), rangeEnd(message, range, textLayout));
            }
        }
        graphics.pose().popPose();
        Component hint = Component.translatable(this.copied ? "copy_everything.chat.copied"
                : this.selected == null ? "copy_everything.chat.select" : "copy_everything.chat.copy");
        this.palette.render(graphics, minecraft.font, hint);
    }

    /**
     * Merges consecutive glyphs that overlap the span from start to end into runs. Each run fills
     * one rectangle, from the floored left edge of its first glyph to the ceiled right edge of its
     * last. A glyph outside the span closes the current run.
     */
    private void renderFragmentLine(GuiGraphics graphics, SelectableMessage.Line line, int top, int bottom, int start,
            int end) {
        int left = -1;
        int right = -1;
        for (SelectableMessage.Glyph glyph : line.glyphs()) {
            if (glyph.start() < end && glyph.end() > start) {
                if (left < 0) {
                    left = Mth.floor(glyph.left());
                }
                right = Mth.ceil(glyph.right());
            } else if (left >= 0) {
                graphics.fill(left, top, right, bottom, SelectionPalette.highlight());
                left = -1;
            }
        }
        if (left >= 0) {
            graphics.fill(left, top, right, bottom, SelectionPalette.highlight());
        }
    }

    private static Layout layout(Minecraft minecraft, int height) {
        float scale = minecraft.options.chatScale().get().floatValue();
        // Bottom is the screen height less 40, divided by the scale. Line height is 9 times the
        // spacing option plus one, truncated, so spacing 0.5 gives 13.
        return new Layout(scale, Mth.floor((height - 40) / scale), (int) (9.0 * (minecraft.options.chatLineSpacing().get() + 1.0)),
                Mth.ceil(ChatComponent.getWidth(minecraft.options.chatWidth().get()) / scale));
    }

    private record Layout(float scale, int bottom, int lineHeight, int width) {
    }
}
