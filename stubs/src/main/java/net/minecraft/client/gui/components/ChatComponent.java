/*
 * Stand-in for the game's ChatComponent: the chat messages (allMessages, newest first), the wrapped
 * lines they are shown as (trimmedMessages, newest first, each message's last line first, flagged
 * endOfEntry), the scroll position in lines, and the drawing of the visible lines from the bottom
 * up, scaled by the chat scale and 4 units in.
 */
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.GuiMessage;
import net.minecraft.client.GuiMessageTag;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

public class ChatComponent {
    private final Minecraft minecraft;
    private final List<GuiMessage> allMessages = new ArrayList<>();
    private final List<GuiMessage.Line> trimmedMessages = new ArrayList<>();
    private int chatScrollbarPos;

    public ChatComponent(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void addMessage(Component message) {
        addMessage(message, null);
    }

    /** Wraps at the chat width over the scale, less an icon's width and 6; continuation lines get one space. */
    public void addMessage(Component message, GuiMessageTag tag) {
        GuiMessage entry = new GuiMessage(0, message, tag);
        allMessages.add(0, entry);
        int width = Mth.floor(getWidth() / getScale());
        if (tag != null && tag.icon() != null) width -= tag.icon().width + 6;
        FormattedText text = minecraft.options.chatColors().get() ? message
                : Component.literal(ChatFormatting.stripFormatting(message.getString()));
        List<FormattedCharSequence> lines = new ArrayList<>();
        // The indent goes before the line in drawing order, so a right-to-left line starts one space in too.
        minecraft.font.getSplitter().splitLines(text, width, Style.EMPTY, (line, continued) -> lines.add(continued
                ? FormattedCharSequence.composite(FormattedCharSequence.forward(" ", Style.EMPTY), Language.getInstance().getVisualOrder(line))
                : Language.getInstance().getVisualOrder(line)));
        for (int i = 0; i < lines.size(); i++) {
            trimmedMessages.add(0, new GuiMessage.Line(0, lines.get(i), tag, i == lines.size() - 1));
        }
    }

    public static int getWidth(double width) {
        return Mth.floor(width * 280.0 + 40.0);
    }

    public static int getHeight(double height) {
        return Mth.floor(height * 160.0 + 20.0);
    }

    public int getWidth() {
        return getWidth(minecraft.options.chatWidth().get());
    }

    public int getHeight() {
        return getHeight(minecraft.options.chatHeightFocused().get());
    }

    public double getScale() {
        return minecraft.options.chatScale().get();
    }

    public int getLineHeight() {
        return (int) (9.0 * (minecraft.options.chatLineSpacing().get() + 1.0));
    }

    public int getLinesPerPage() {
        return getHeight() / getLineHeight();
    }

    public int lineCount() {
        return trimmedMessages.size();
    }

    /** Positive scrolls up to older lines; the position stays within the lines. */
    public void scrollChat(int lines) {
        chatScrollbarPos = Math.clamp(chatScrollbarPos + lines, 0, Math.max(0, trimmedMessages.size() - getLinesPerPage()));
    }

    public void resetChatScroll() {
        chatScrollbarPos = 0;
    }

    public void render(GuiGraphics graphics) {
        float scale = (float) getScale();
        if (scale <= 0) return;
        int lineHeight = getLineHeight();
        int bottom = Mth.floor((graphics.guiHeight() - 40) / scale);
        int width = Mth.ceil(getWidth() / scale);
        int alpha = (int) (minecraft.options.chatOpacity().get() * 0x80);
        graphics.pose().pushPose();
        graphics.pose().scale(scale, scale, 1.0F);
        graphics.pose().translate(4.0F, 0.0F, 0.0F);
        int count = Math.min(getLinesPerPage(), trimmedMessages.size() - chatScrollbarPos);
        for (int row = 0; row < count; row++) {
            int rowBottom = bottom - row * lineHeight;
            graphics.fill(-4, rowBottom - lineHeight, width, rowBottom, alpha << 24);
            graphics.drawString(minecraft.font, trimmedMessages.get(row + chatScrollbarPos).content(), 0,
                    rowBottom - lineHeight + (lineHeight - 8) / 2, 0xFFFFFFFF);
        }
        graphics.pose().popPose();
    }
}
