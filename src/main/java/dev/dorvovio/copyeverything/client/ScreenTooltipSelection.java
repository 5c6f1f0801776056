/*
 * Lets the player freeze the tooltip being drawn by holding the select key or mouse button, then
 * select text inside it through a TooltipSelection. beginFrame clears the visible-tooltip flag,
 * and capture runs for each tooltip draw to record whether a text tooltip showed. While held,
 * capture builds the TooltipSelection once and suppresses the normal draw, and endFrame renders it
 * instead. The key and mouse handlers toggle held, keep a cancel state after Escape or a focus or
 * size change, and track taken buttons so their drags and releases stay swallowed. All state is
 * static and tied to one owner screen.
 */
package dev.dorvovio.copyeverything.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.dorvovio.copyeverything.client.compat.KeyEvent;
import dev.dorvovio.copyeverything.client.compat.MouseButtonEvent;
import dev.dorvovio.copyeverything.client.mixin.TextTooltipAccessor;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.client.gui.screens.recipebook.RecipeUpdateListener;
import net.minecraft.resources.ResourceLocation;

/**
 * Intercepts the tooltip Minecraft is about to draw and delegates the held-state selection to
 * {@link TooltipSelection}.
 */
public final class ScreenTooltipSelection {
    private static Screen owner;
    private static TooltipSelection tooltip;
    private static boolean held, cancelled, visibleTooltip;
    private static int consumedButtons;
    private static int width, height;
    /**
     * While set, capture declines every tooltip so it draws normally.
     */
    public static boolean renderingSnapshot;

    private ScreenTooltipSelection() {}

    /**
     * Pushes palette colors to the live tooltip selection and to the current screen if that screen
     * keeps its own selection.
     */
    public static void colors(int[] colors) {
        if (tooltip != null) tooltip.colors(colors);
        if (ClientGui.screen(Minecraft.getInstance()) instanceof ContainerSelectionAccess screen) {
            screen.copyEverything$colors(colors);
        }
    }

    /**
     * Any change of screen ends the held selection and clears the cancel, button and visibility
     * state before the support check. Chat, creative inventory and recipe-book screens are not
     * supported.
     */
    private static boolean sync(Screen screen) {
        if (owner != screen) {
            end();
            owner = screen;
            visibleTooltip = false;
            cancelled = false;
            consumedButtons = 0;
        }
        return screen != null && !(screen instanceof ChatScreen) && !(screen instanceof CreativeModeInventoryScreen)
                && !(screen instanceof RecipeUpdateListener);
    }

    private static void end() {
        if (tooltip != null) tooltip.close();
        tooltip = null;
        held = false;
    }

    /**
     * Unlike a screen change, this keeps owner and consumedButtons, so buttons already taken stay
     * swallowed.
     */
    public static void reset(Screen screen) {
        if (owner == screen) {
            end();
            visibleTooltip = false;
            cancelled = false;
        }
    }

    public static void screenChanged() {
        sync(null);
    }

    /**
     * Selection may start only while menu selection is off, and only if a text tooltip showed in
     * the last drawn frame or the screen is one that menu selection does not cover.
     */
    private static boolean canStart(Screen screen) {
        return sync(screen) && !MenuSelection.active(screen) && (visibleTooltip || !MenuSelection.supports(screen));
    }

    public static boolean active(Screen screen) {
        return sync(screen) && held;
    }

    public static boolean blocksText(Screen screen) {
        return sync(screen) && (held || cancelled);
    }

    /** Handles key transitions for the shared top-level selection intercept. */
    public static boolean key(Screen screen, KeyEvent event, boolean press) {
        if (!sync(screen)) return false;
        if (!press) {
            if (CopyChatKey.matches(event)) {
                var handled = held || cancelled;
                end();
                cancelled = false;
                return handled;
            }
            return held;
        }
        boolean copy = CopyChatKey.isCopy(event);
        if (held) {
            if (copy && tooltip != null) tooltip.copy(Minecraft.getInstance());
            if (event.isEscape()) {
                end();
                cancelled = true;
            }
            return true;
        }
        // A cancelled selection keeps swallowing the select key even where starting is not
        // allowed, but it does not restart until the key is released.
        if (!(canStart(screen) || cancelled) || CopyChatKey.SELECT.isUnbound() || !CopyChatKey.matches(event)
                || copy || event.isCut() || event.isPaste() || event.isSelectAll() || event.isEscape()) return false;
        if (!cancelled) start(screen);
        return true;
    }

    private static void start(Screen screen) {
        held = true;
        // The size at start is kept so beginFrame can notice a resize.
        width = screen.width;
        height = screen.height;
    }

    public static boolean click(Screen screen, MouseButtonEvent event) {
        if (!sync(screen)) return false;
        if (!held) {
            consumedButtons &= ~(1 << event.button());
            if (!canStart(screen) || !CopyChatKey.matchesMouse(event)) return false;
            if (!cancelled) start(screen);
        } else if (tooltip != null && !tooltip.paletteClick(event.x(), event.y(), event.button())) {
            if (event.button() == InputConstants.MOUSE_BUTTON_LEFT) tooltip.begin(event.x(), event.y());
            if (event.button() == InputConstants.MOUSE_BUTTON_RIGHT) tooltip.copy(Minecraft.getInstance());
        }
        // The button is recorded on every path that reaches here, including the cancelled one, so
        // its drag and release are swallowed too.
        consumedButtons |= 1 << event.button();
        return true;
    }

    public static boolean drag(Screen screen, MouseButtonEvent event) {
        if (!sync(screen) || !held && (consumedButtons & 1 << event.button()) == 0) return false;
        if (event.button() == InputConstants.MOUSE_BUTTON_LEFT && tooltip != null) tooltip.drag(event.x(), event.y());
        return true;
    }

    public static boolean release(Screen screen, MouseButtonEvent event) {
        if (!sync(screen)) return false;
        var consumed = (consumedButtons & 1 << event.button()) != 0;
        consumedButtons &= ~(1 << event.button());
        var handled = held || consumed;
        // A left release is forwarded before any end, so the tooltip can finish its drag.
        if (event.button() == InputConstants.MOUSE_BUTTON_LEFT && tooltip != null) tooltip.release(event.x(), event.y());
        // Releasing the select mouse binding ends selection and lifts any cancel.
        if (CopyChatKey.matchesMouse(event)) { end(); cancelled = false; }
        return handled;
    }

    /** Resets the per-frame tooltip state before Minecraft may draw a fresh tooltip. */
    public static void beginFrame(Screen screen) {
        if (!sync(screen)) return;
        // capture rebuilds this flag during the frame's draw, so it reflects only the latest
        // frame.
        visibleTooltip = false;
        if (held && (!Minecraft.getInstance().isWindowActive() || width != screen.width || height != screen.height)) {
            // Window lost focus or was resized: cancel until the key is released.
            end();
            cancelled = true;
        }
    }

    public static void endFrame(Screen screen, GuiGraphics graphics) {
        if (active(screen) && tooltip != null) tooltip.render(graphics);
    }

    /**
     * Called immediately before Minecraft draws a prepared tooltip. When selection is held, the tooltip is
     * handed to {@link TooltipSelection} instead.
     *
     * @return {@code true} when this call handled the tooltip
     */
    public static boolean capture(GuiGraphics graphics, Font font, List<ClientTooltipComponent> components,
                                  int x, int y, ClientTooltipPositioner positioner, ResourceLocation style) {
        return capture(graphics, font, components, x, y, positioner, style, true);
    }

    public static boolean capture(GuiGraphics graphics, Font font, List<ClientTooltipComponent> components,
                                  int x, int y, ClientTooltipPositioner positioner, ResourceLocation style,
                                  boolean extraSpaceAfterFirstLine) {
        if (renderingSnapshot) return false;
        var screen = ClientGui.screen(Minecraft.getInstance());
        // Called first only for its side effect, so a screen change resets state even when the new
        // screen is unsupported.
        sync(screen);
        // A screen holding its own selection draws the tooltip itself.
        if (!held && screen instanceof ContainerSelectionAccess access && access.copyEverything$held()) {
            return access.copyEverything$nativeTooltip(graphics, font, components, x, y, positioner, style,
                    extraSpaceAfterFirstLine);
        }
        if (!sync(screen)) return false;
        // Only tooltips containing a text component count as visible for canStart, and a later one
        // without text in the same frame leaves the flag set.
        if (components.stream().anyMatch(component -> component instanceof TextTooltipAccessor)) visibleTooltip = true;
        if (!held) return false;
        // The first text tooltip seen during a hold is frozen, and later tooltips in the same hold
        // are ignored.
        if (tooltip == null && visibleTooltip) {
            tooltip = new TooltipSelection(font, components, style, positioner, x, y, screen.width, screen.height,
                    extraSpaceAfterFirstLine);
        }
        // Returns true while held even without a text tooltip, so no tooltip is drawn normally
        // during a hold.
        return true;
    }
}
