/*
 * Stand-in for the game's EditBox: a one-line text field with a cursor. It takes typed characters
 * and editing keys, scrolls its text (displayPos) so the cursor stays visible, and draws the
 * visible part of its value, split around the cursor.
 */
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int displayPos;
    private int cursorPos;
    private boolean bordered = true;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String text) {
        // No filter or responder is applied in this stub, unlike the game's box.
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        moveCursorTo(value.length());
    }

    public void setMaxLength(int length) {
        maxLength = length;
    }

    public void setBordered(boolean bordered) {
        this.bordered = bordered;
    }

    public int getInnerWidth() {
        return bordered ? width - 8 : width;
    }

    public void insertText(String text) {
        String inserted = text.substring(0, Math.min(text.length(), maxLength - value.length()));
        value = value.substring(0, cursorPos) + inserted + value.substring(cursorPos);
        moveCursorTo(cursorPos + inserted.length());
    }

    /** Keeps the cursor inside the visible part by moving displayPos. */
    public void moveCursorTo(int position) {
        cursorPos = Math.clamp(position, 0, value.length());
        displayPos = Math.min(displayPos, value.length());
        if (cursorPos < displayPos) displayPos = cursorPos;
        String shown = font.plainSubstrByWidth(value.substring(displayPos), getInnerWidth());
        if (cursorPos > displayPos + shown.length()) {
            displayPos = cursorPos - font.plainSubstrByWidth(value.substring(0, cursorPos), getInnerWidth(), true).length();
        }
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // Unlike the game's box, this accepts the section sign and skips the editable check.
        if (!isFocused() || codePoint < ' ' || codePoint == 127) return false;
        insertText(Character.toString(codePoint));
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!isFocused()) return false;
        // Only these keys work in this stub; the game's box also handles Delete, selection, word
        // moves and the clipboard.
        switch (keyCode) {
            case InputConstants.KEY_BACKSPACE -> {
                if (cursorPos > 0) {
                    value = value.substring(0, cursorPos - 1) + value.substring(cursorPos);
                    moveCursorTo(cursorPos - 1);
                }
            }
            case InputConstants.KEY_LEFT -> moveCursorTo(cursorPos - 1);
            case InputConstants.KEY_RIGHT -> moveCursorTo(cursorPos + 1);
            case InputConstants.KEY_HOME -> moveCursorTo(0);
            case InputConstants.KEY_END -> moveCursorTo(value.length());
            default -> {
                return false;
            }
        }
        return true;
    }

    /** A click inside puts the cursor at the character under the pointer. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!isMouseOver(mouseX, mouseY)) return false;
        setFocused(true);
        int textX = getX() + (bordered ? 4 : 0);
        String shown = font.plainSubstrByWidth(value.substring(displayPos), (int) mouseX - textX);
        moveCursorTo(displayPos + shown.length());
        return true;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int textX = getX() + (bordered ? 4 : 0);
        int textY = getY() + (bordered ? (height - 8) / 2 : 0);
        if (bordered) {
            graphics.fill(getX(), getY(), getX() + width, getY() + height, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
            graphics.fill(getX() + 1, getY() + 1, getX() + width - 1, getY() + height - 1, 0xFF000000);
        }
        String shown = font.plainSubstrByWidth(value.substring(displayPos), getInnerWidth());
        int cursor = Math.clamp(cursorPos - displayPos, 0, shown.length());
        int x = textX;
        if (cursor > 0) x = graphics.drawString(font, shown.substring(0, cursor), textX, textY, 0xE0E0E0);
        if (cursor < shown.length()) graphics.drawString(font, shown.substring(cursor), x, textY, 0xE0E0E0);
        // A steady bar in this stub; the game's box blinks its cursor and draws an underscore at
        // the end of the text.
        if (isFocused()) graphics.fill(x, textY - 1, x + 1, textY + 9, 0xFFD0D0D0);
    }
}
