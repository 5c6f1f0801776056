/*
 * Stand-in for the game's GuiMessage: one chat message, and the wrapped lines it is shown as.
 */
package net.minecraft.client;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public record GuiMessage(int addedTime, Component content, GuiMessageTag tag) {
    /** endOfEntry marks the last wrapped line of a message. */
    public record Line(int addedTime, FormattedCharSequence content, GuiMessageTag tag, boolean endOfEntry) {
    }
}
