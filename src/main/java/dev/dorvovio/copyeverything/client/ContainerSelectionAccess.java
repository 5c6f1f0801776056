/*
 * Defines what a container screen exposes to the selection code. It covers key, click, drag and
 * release input, native and recipe tooltip drawing, palette colors, and state queries such as
 * held, blocksText, consumed and hasTooltip, plus a reset. Most input and tooltip methods return a
 * boolean, so a caller can tell whether the screen took the event or drew the tooltip.
 */
package dev.dorvovio.copyeverything.client;

import dev.dorvovio.copyeverything.client.compat.KeyEvent;
import dev.dorvovio.copyeverything.client.compat.MouseButtonEvent;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.Slot;

public interface ContainerSelectionAccess {
    boolean copyEverything$nativeTooltip(GuiGraphics graphics, Font font, List<ClientTooltipComponent> lines,
            int mouseX, int mouseY, ClientTooltipPositioner positioner, ResourceLocation background,
            boolean futureBackground);

    boolean copyEverything$keyInput(KeyEvent mcEvent, boolean ctrl);

    boolean copyEverything$clickInput(MouseButtonEvent mcEvent);

    boolean copyEverything$dragInput(MouseButtonEvent mcEvent);

    boolean copyEverything$releaseInput(MouseButtonEvent mcEvent);

    void copyEverything$colors(int[] colors);

    void copyEverything$renderTooltip(GuiGraphics graphics);

    boolean copyEverything$held();

    boolean copyEverything$blocksText();

    boolean copyEverything$consumed(int button);

    void copyEverything$reset();

    boolean copyEverything$hasTooltip();

    /**
     * By default no slot has a ghost, whatever slot is passed.
     */
    default boolean copyEverything$hasGhost(Slot ignored) {
        return false;
    }

    boolean copyEverything$recipeTooltip(GuiGraphics graphics, Font font, List<Component> lines, int mouseX,
            int mouseY, ResourceLocation background);
}
