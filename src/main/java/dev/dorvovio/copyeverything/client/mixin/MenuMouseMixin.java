/*
 * Intercepts raw mouse button, movement and scroll input and offers it to the tooltip, menu and
 * container selections in that order, cancelling vanilla handling when one claims it. A claimed
 * press records its button and the screen it happened on. Moves are then reported as drags only
 * while that button is down on that same screen, and the matching release is always swallowed. Raw
 * window coordinates are scaled to GUI coordinates before any handler sees them.
 */
package dev.dorvovio.copyeverything.client.mixin;

import dev.dorvovio.copyeverything.client.ContainerSelectionAccess;
import dev.dorvovio.copyeverything.client.MenuSelection;
import dev.dorvovio.copyeverything.client.ScreenTooltipSelection;
import dev.dorvovio.copyeverything.client.compat.MouseButtonEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.gui.screens.Screen;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Priority 500 is below the default of 1000, so this mixin is applied before default-priority
 * mixins on MouseHandler.
 */
@Mixin(value = MouseHandler.class, priority = 500)
abstract class MenuMouseMixin {
    /**
     * Button of the press a selection claimed, or -1 when no press is being tracked.
     */
    @Unique private int copyEverything$button = -1;
    /**
     * Screen that received the tracked press; drags stop once a different screen is open.
     */
    @Unique private Screen copyEverything$owner;

    @Inject(method = "onPress", at = @At("HEAD"), cancellable = true)
    private void copyEverything$legacyButton(long window, int button, int action, int modifiers,
            CallbackInfo ci) {
        var minecraft = Minecraft.getInstance();
        var size = minecraft.getWindow();
        var screen = minecraft.screen;
        if (window != size.getWindow() || screen == null || minecraft.getOverlay() != null) {
            // A tracked button released with no screen to hand it to still ends tracking.
            if (window == size.getWindow() && action != GLFW.GLFW_PRESS && copyEverything$button == button) {
                copyEverything$button = -1;
                copyEverything$owner = null;
            }
            return;
        }
        // Window pixels become GUI units: with a 1920 px wide window and a GUI-scaled width of
        // 480, a cursor at x 800 becomes 800 * 480 / 1920 = 200.
        var event = new MouseButtonEvent(minecraft.mouseHandler.xpos() * size.getGuiScaledWidth()
                / size.getScreenWidth(), minecraft.mouseHandler.ypos()
                * size.getGuiScaledHeight() / size.getScreenHeight(), button);
        boolean handled;
        if (action == GLFW.GLFW_PRESS) {
            handled = ScreenTooltipSelection.click(screen, event)
                    || MenuSelection.click(screen, event)
                    || (screen instanceof ContainerSelectionAccess access
                            && access.copyEverything$clickInput(event));
            if (handled) {
                copyEverything$button = button;
                copyEverything$owner = screen;
            }
        } else {
            handled = ScreenTooltipSelection.release(screen, event)
                    || MenuSelection.release(screen, event)
                    || (screen instanceof ContainerSelectionAccess access
                            && access.copyEverything$releaseInput(event));
            // The release of a tracked button is cancelled even when no handler claims it, so
            // vanilla never gets a release whose press it never saw; tracking then ends.
            if (copyEverything$button == button) {
                handled = true;
                copyEverything$button = -1;
                copyEverything$owner = null;
            }
        }
        if (handled) ci.cancel();
    }

    @Inject(method = "onMove", at = @At("HEAD"))
    private void copyEverything$legacyMove(long window, double x, double y, CallbackInfo ci) {
        var minecraft = Minecraft.getInstance();
        var size = minecraft.getWindow();
        var screen = minecraft.screen;
        // Drags need a tracked button, the same screen that got the press and an active window.
        if (window != size.getWindow() || copyEverything$button < 0
                || screen != copyEverything$owner || !minecraft.isWindowActive()) return;
        var event = new MouseButtonEvent(x * size.getGuiScaledWidth() / size.getScreenWidth(),
                y * size.getGuiScaledHeight() / size.getScreenHeight(), copyEverything$button);
        // Container drags are offered only when neither other selection takes the event. This
        // injection cannot cancel, so vanilla still processes every move.
        if (ScreenTooltipSelection.drag(screen, event) || MenuSelection.drag(screen, event))
            return;
        if (screen instanceof ContainerSelectionAccess access)
            access.copyEverything$dragInput(event);
    }

    @Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
    private void copyEverything$legacyScroll(long window, double scrollX, double scrollY,
            CallbackInfo ci) {
        var minecraft = Minecraft.getInstance();
        var screen = minecraft.screen;
        // Scrolling is blocked while any selection is active or held, so the content under it does
        // not move.
        if (window == minecraft.getWindow().getWindow() && (ScreenTooltipSelection.active(screen)
                || MenuSelection.active(screen)
                || (screen instanceof ContainerSelectionAccess access && access.copyEverything$held())))
            ci.cancel();
    }
}
