/*
 * Stand-in for the game's main class, and the start command's example: boots the game with the mod
 * loaded, puts the messages given as arguments into the chat, opens the chat, selects the first
 * message with the select key and a click, copies it with Ctrl+C and prints the clipboard.
 * Arguments: [--gameDir DIR] [--screenshot FILE.png] MESSAGE...
 */
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.MixinEnvironment;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        File gameDir = new File("run");
        Path screenshot = null;
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = new File(args[++i]);
                case "--screenshot" -> screenshot = Path.of(args[++i]);
                default -> messages.add(args[i]);
            }
        }
        Minecraft minecraft = Minecraft.start(gameDir);
        // Loads every class the mod's mixins target now, as a long play session would, so the log
        // shows each mixin applied.
        MixinEnvironment.getCurrentEnvironment().audit();
        ChatComponent chat = minecraft.gui.getChat();
        messages.forEach(message -> chat.addMessage(Component.literal(message)));
        minecraft.setScreen(new ChatScreen(""));
        minecraft.renderFrame();
        long window = minecraft.getWindow().getWindow();
        minecraft.keyboardHandler.keyPress(window, InputConstants.KEY_RSHIFT, 0, InputConstants.PRESS, 0);
        minecraft.keyboardHandler.keyPress(window, InputConstants.KEY_RSHIFT, 0, InputConstants.RELEASE, 0);
        // The first message is the oldest, so its first line is the top visible row of the chat.
        int scale = minecraft.getWindow().getGuiScale();
        int rows = Math.min(chat.getLinesPerPage(), chat.lineCount());
        double y = (minecraft.getWindow().getGuiScaledHeight() - 40 - (rows - 0.5) * chat.getLineHeight() * chat.getScale()) * scale;
        minecraft.mouseHandler.onMove(window, 20 * scale, y);
        minecraft.mouseHandler.onPress(window, InputConstants.MOUSE_BUTTON_LEFT, InputConstants.PRESS, 0);
        minecraft.mouseHandler.onPress(window, InputConstants.MOUSE_BUTTON_LEFT, InputConstants.RELEASE, 0);
        minecraft.keyboardHandler.keyPress(window, InputConstants.KEY_LCONTROL, 0, InputConstants.PRESS, 2);
        minecraft.keyboardHandler.keyPress(window, InputConstants.KEY_C, 0, InputConstants.PRESS, 2);
        minecraft.keyboardHandler.keyPress(window, InputConstants.KEY_C, 0, InputConstants.RELEASE, 2);
        minecraft.keyboardHandler.keyPress(window, InputConstants.KEY_LCONTROL, 0, InputConstants.RELEASE, 0);
        minecraft.renderFrame();
        if (screenshot != null) minecraft.getWindow().saveImage(screenshot);
        System.out.println(minecraft.keyboardHandler.getClipboard());
    }
}
