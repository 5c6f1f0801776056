/*
 * Stand-in for the game's GuiMessageTag: the indicator beside a chat message, with an optional icon.
 */
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public record GuiMessageTag(int indicatorColor, Icon icon, Component text, String logTag) {
    public enum Icon {
        CHAT_MODIFIED(9, 9);

        public final int width;
        public final int height;

        Icon(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
