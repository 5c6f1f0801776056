/*
 * Adds a text-selection mode to the chat screen, held in one ChatSelection per screen instance.
 * The select key or mouse binding toggles the mode. While it is on, key, character, click, scroll,
 * drag and release input goes to the selection instead of the chat box, so input selects and
 * copies chat lines rather than editing the message. Ticks and a pass after vanilla rendering keep
 * the selection and its overlay current. Removing the screen resets all of it.
 */
package dev.dorvovio.copyeverything.client.mixin;

import com.mojang.blaze3d.platform.InputConstants;

import dev.dorvovio.copyeverything.client.ChatSelection;
import dev.dorvovio.copyeverything.client.ClientGui;
import dev.dorvovio.copyeverything.client.CopyChatKey;
import dev.dorvovio.copyeverything.client.compat.CharacterEvent;
import dev.dorvovio.copyeverything.client.compat.KeyEvent;
import dev.dorvovio.copyeverything.client.compat.MouseButtonEvent;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChatScreen.class)
abstract class ChatScreenMixin extends Screen {
    @Unique
    private final ChatSelection copyEverything$selection = new ChatSelection();
    /**
     * Set on the select key's press and cleared on its release, so key-repeat presses while it is
     * held toggle the mode only once.
     */
    @Unique
    private boolean copyEverything$keyHeld;

    protected ChatScreenMixin(Component title) {
        super(title);
    }

    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void copyEverything$keyPressed(int key, int scancode, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        KeyEvent event = new KeyEvent(key, scancode, modifiers);
        boolean copy = CopyChatKey.isCopy(event);
        // Escape and copy are checked first while selecting. Escape only clears the selection,
        // because a true return stops vanilla from closing the screen.
        if (copyEverything$selection.enabled() && (event.isEscape() || copy)) {
            if (event.isEscape()) {
                copyEverything$selection.clear();
            } else {
                copyEverything$selection.copy(minecraft);
            }
            cir.setReturnValue(true);
        } else if (!CopyChatKey.SELECT.isUnbound() && CopyChatKey.matches(event) && !copy && !event.isCut()
                && !event.isPaste() && !event.isSelectAll()) {
            if (!copyEverything$keyHeld) {
                copyEverything$selection.toggle();
            }
            copyEverything$keyHeld = true;
            cir.setReturnValue(true);
        } else if (copyEverything$selection.enabled()) {
            if (event.key() == InputConstants.KEY_PAGEUP || event.key() == InputConstants.KEY_PAGEDOWN) {
                // Positive scrolls up. With 10 lines per page, PageUp scrolls 9 lines, so one line
                // stays visible from the previous page.
                int direction = event.key() == InputConstants.KEY_PAGEUP ? 1 : -1;
                ChatComponent chat = ClientGui.chat(minecraft);
                chat.scrollChat(direction * (chat.getLinesPerPage() - 1));
            }
            cir.setReturnValue(true);
        }
    }

    @Override
    public void tick() {
        super.tick();
        // Runs after vanilla's tick so the selection sees this tick's chat state.
        copyEverything$selection.tick(minecraft, height);
    }

    @Override
    public boolean keyReleased(int key, int scancode, int modifiers) {
        KeyEvent event = new KeyEvent(key, scancode, modifiers);
        // The release is still passed on to super; only the held flag is cleared.
        if (CopyChatKey.matches(event)) {
            copyEverything$keyHeld = false;
        }
        return super.keyReleased(event.key(), event.scancode(), event.modifiers());
    }

    @Override
    public boolean charTyped(char character, int modifiers) {
        CharacterEvent event = new CharacterEvent(character, modifiers);
        // Short-circuits so super never sees characters while selecting or while the select key is
        // down, keeping its character out of the input box.
        return copyEverything$selection.enabled() || copyEverything$keyHeld
                || super.charTyped(event.codepoint(), event.modifiers());
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void copyEverything$mouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        MouseButtonEvent event = new MouseButtonEvent(mouseX, mouseY, button);
        if (copyEverything$selection.enabled()) {
            // Palette clicks take priority over every other use of the click.
            if (copyEverything$selection.paletteClick(event.x(), event.y(), event.button())) {
                cir.setReturnValue(true);
                return;
            }

            if (event.button() == InputConstants.MOUSE_BUTTON_LEFT) {
                // A left click in the bottom 14 pixels (y >= 226 at height 240) clears the
                // selection and sets no return value, so vanilla still handles it, e.g. focusing
                // the input box.
                if (event.y() >= height - 14) {
                    copyEverything$selection.clear();
                    return;
                }
                copyEverything$selection.select(minecraft, event.x(), event.y(), height);
                cir.setReturnValue(true);
                return;
            }

            // A right click copies instead of clicking chat components.
            if (event.button() == InputConstants.MOUSE_BUTTON_RIGHT) {
                copyEverything$selection.copy(minecraft);
                cir.setReturnValue(true);
                return;
            }
        }

        // Reached when the mode is off, or for a button the mode does not use, so the mouse
        // binding can both open and close selection.
        if (CopyChatKey.matchesMouse(event)) {
            copyEverything$selection.toggle();
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
    private void copyEverything$scroll(double x, double y, double dx, double dy, CallbackInfoReturnable<Boolean> cir) {
        if (copyEverything$selection.enabled()) {
            // dy is clamped to [-1, 1] and scaled by 7 lines, or 1 with Shift. For example, dy 3.0
            // scrolls 7, and dy 0.5 gives 3.5, truncated to 3. With Shift, 0.5 truncates to 0 and
            // does not scroll.
            ClientGui.chat(minecraft).scrollChat((int) (Math.clamp(dy, -1.0, 1.0)
                    * (Screen.hasShiftDown() ? 1 : 7)));
            cir.setReturnValue(true);
        }
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
        MouseButtonEvent event = new MouseButtonEvent(mouseX, mouseY, button);
        // Only left-button drags extend the selection; other drags go to vanilla.
        if (copyEverything$selection.enabled() && event.button() == InputConstants.MOUSE_BUTTON_LEFT) {
            copyEverything$selection.drag(minecraft, event.x(), event.y(), height);
            return true;
        }
        return super.mouseDragged(event.x(), event.y(), event.button(), dx, dy);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        MouseButtonEvent event = new MouseButtonEvent(mouseX, mouseY, button);
        if (copyEverything$selection.enabled() && event.button() == InputConstants.MOUSE_BUTTON_LEFT) {
            copyEverything$selection.release(minecraft, event.x(), event.y(), height);
            return true;
        }
        return super.mouseReleased(event.x(), event.y(), event.button());
    }

    @Inject(method = "render", at = @At("TAIL"))
    private void copyEverything$render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Injected at the tail so the overlay is drawn over the chat and input box.
        copyEverything$selection.render(minecraft, graphics, width, height);
    }

    @Inject(method = "removed", at = @At("HEAD"))
    private void copyEverything$removed(CallbackInfo ci) {
        // Both pieces of state are reset here, since a later key release will not reach this
        // screen.
        copyEverything$selection.clear();
        copyEverything$keyHeld = false;
    }
}
