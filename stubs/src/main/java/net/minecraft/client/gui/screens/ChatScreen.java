/*
 * Stand-in for the game's ChatScreen: the chat with an input box along the bottom. Enter adds the
 * typed line to the chat and closes the screen; PageUp, PageDown and the wheel scroll the chat; a
 * click on the input area puts the input's cursor there.
 */
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    protected EditBox input;
    private final String initial;

    public ChatScreen(String initial) {
        super(Component.translatable("chat_screen.title"));
        this.initial = initial;
    }

    @Override
    protected void init() {
        input = new EditBox(font, 4, height - 12, width - 4, 12, Component.translatable("chat.editBox"));
        input.setMaxLength(256);
        input.setBordered(false);
        input.setValue(initial);
        addWidget(input);
        setFocused(input);
    }

    public EditBox input() {
        return input;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        ChatComponent chat = minecraft.gui.getChat();
        switch (keyCode) {
            case InputConstants.KEY_RETURN -> {
                // In this stub the line only goes into the local chat; the game's screen sends it
                // to the server, or runs it as a command, and keeps it in the sent history.
                if (!input.getValue().isBlank()) chat.addMessage(Component.literal(input.getValue().trim()));
                minecraft.setScreen(null);
                return true;
            }
            case InputConstants.KEY_PAGEUP -> {
                chat.scrollChat(chat.getLinesPerPage() - 1);
                return true;
            }
            case InputConstants.KEY_PAGEDOWN -> {
                chat.scrollChat(-chat.getLinesPerPage() + 1);
                return true;
            }
            default -> {
                return super.keyPressed(keyCode, scanCode, modifiers);
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (mouseY >= height - 14 && input.mouseClicked(mouseX, Math.max(mouseY, input.getY()), button)) {
            setFocused(input);
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        double delta = Math.clamp(scrollY, -1.0, 1.0);
        minecraft.gui.getChat().scrollChat((int) (hasShiftDown() ? delta : delta * 7.0));
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        minecraft.gui.getChat().render(graphics);
        graphics.fill(2, height - 14, width - 2, height - 2, 0x80000000);
        input.render(graphics, mouseX, mouseY, partialTick);
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void removed() {
        minecraft.gui.getChat().resetChatScroll();
    }
}
