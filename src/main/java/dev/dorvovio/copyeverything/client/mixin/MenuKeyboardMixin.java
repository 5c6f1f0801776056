/*
 * Intercepts raw keyboard and character input before vanilla dispatches it to the open screen.
 * Each event goes first to the tooltip selection, then the menu selection, then the screen's own
 * container selection. The first that claims it cancels vanilla handling, so the screen never sees
 * that key or character.
 */
package dev.dorvovio.copyeverything.client.mixin;

import dev.dorvovio.copyeverything.client.ContainerSelectionAccess;
import dev.dorvovio.copyeverything.client.MenuSelection;
import dev.dorvovio.copyeverything.client.ScreenTooltipSelection;
import dev.dorvovio.copyeverything.client.compat.KeyEvent;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyboardHandler.class)
abstract class MenuKeyboardMixin {
    @Inject(method = "keyPress", at = @At("HEAD"), cancellable = true)
    private void copyEverything$legacyKey(long window, int key, int scancode, int action,
            int modifiers, CallbackInfo ci) {
        var minecraft = Minecraft.getInstance();
        // Another window, an active overlay or no open screen leaves vanilla handling untouched.
        if (window != minecraft.getWindow().getWindow()
                || minecraft.getOverlay() != null || minecraft.screen == null) return;
        var event = new KeyEvent(key, scancode, modifiers);
        var screen = minecraft.screen;
        // action != RELEASE counts both a press and a key repeat as down. Because of the || order,
        // later handlers are not asked once an earlier one claims the key.
        if (ScreenTooltipSelection.key(screen, event, action != GLFW.GLFW_RELEASE)
                || MenuSelection.key(screen, event, action != GLFW.GLFW_RELEASE)
                || (screen instanceof ContainerSelectionAccess access
                        && access.copyEverything$keyInput(event, action != GLFW.GLFW_RELEASE)))
            ci.cancel();
    }

    @Inject(method = "charTyped", at = @At("HEAD"), cancellable = true)
    private void copyEverything$legacyChar(long window, int codepoint, int modifiers,
            CallbackInfo ci) {
        var minecraft = Minecraft.getInstance();
        var screen = minecraft.screen;
        // Characters are swallowed while any of the three selections blocks text input, so typing
        // does not reach the screen behind a selection.
        if (window == minecraft.getWindow().getWindow() && (ScreenTooltipSelection.blocksText(screen)
                || MenuSelection.blocksText(screen)
                || (screen instanceof ContainerSelectionAccess access && access.copyEverything$blocksText())))
            ci.cancel();
    }
}
