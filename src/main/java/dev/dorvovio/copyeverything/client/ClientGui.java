/*
 * Static shortcuts to the client's current screen, overlay and chat component, so every caller
 * reaches them through one place.
 */
package dev.dorvovio.copyeverything.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;

public final class ClientGui {
    private ClientGui() {
    }

    public static Screen screen(Minecraft mc) {
        return mc.screen;
    }

    public static Overlay overlay(Minecraft mc) {
        return mc.getOverlay();
    }

    public static ChatComponent chat(Minecraft mc) {
        return mc.gui.getChat();
    }
}
