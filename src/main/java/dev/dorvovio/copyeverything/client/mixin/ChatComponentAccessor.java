/*
 * Exposes three private ChatComponent fields to other code as getters: the wrapped display lines,
 * the full message list and the scroll position.
 */
package dev.dorvovio.copyeverything.client.mixin;

import java.util.List;

import net.minecraft.client.GuiMessage;
import net.minecraft.client.gui.components.ChatComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ChatComponent.class)
public interface ChatComponentAccessor {
    @Accessor("trimmedMessages")
    List<GuiMessage.Line> copyEverything$lines();

    @Accessor("allMessages")
    List<GuiMessage> copyEverything$messages();

    @Accessor("chatScrollbarPos")
    int copyEverything$scroll();
}
