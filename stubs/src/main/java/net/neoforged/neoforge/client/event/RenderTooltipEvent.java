/*
 * Stand-in for NeoForge's RenderTooltipEvent: what a tooltip draw works out before drawing, the
 * font and pointer (Pre) and its four colours (Color).
 */
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderTooltipEvent extends Event {
    private final ItemStack itemStack;
    private final GuiGraphics graphics;
    private final List<ClientTooltipComponent> components;
    protected int x;
    protected int y;
    protected Font font;

    protected RenderTooltipEvent(ItemStack itemStack, GuiGraphics graphics, int x, int y, Font font,
            List<ClientTooltipComponent> components) {
        this.itemStack = itemStack;
        this.graphics = graphics;
        this.components = components;
        this.x = x;
        this.y = y;
        this.font = font;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public GuiGraphics getGraphics() {
        return graphics;
    }

    public List<ClientTooltipComponent> getComponents() {
        return components;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Font getFont() {
        return font;
    }

    /**
     * This Pre has no setters for the font, x and y, unlike NeoForge's, whose listeners can change
     * the tooltip's font and position.
     */
    public static class Pre extends RenderTooltipEvent implements ICancellableEvent {
        public Pre(ItemStack stack, GuiGraphics graphics, int x, int y, Font font,
                List<ClientTooltipComponent> components) {
            super(stack, graphics, x, y, font, components);
        }
    }

    /**
     * There is no setBackground here, which in NeoForge sets the start and end background colours
     * together, so each end must be set on its own.
     */
    public static class Color extends RenderTooltipEvent {
        private int backgroundStart;
        private int backgroundEnd;
        private int borderStart;
        private int borderEnd;

        public Color(ItemStack stack, GuiGraphics graphics, int x, int y, Font font, int background,
                int borderStart, int borderEnd, List<ClientTooltipComponent> components) {
            super(stack, graphics, x, y, font, components);
            this.backgroundStart = background;
            this.backgroundEnd = background;
            this.borderStart = borderStart;
            this.borderEnd = borderEnd;
        }

        public int getBackgroundStart() {
            return backgroundStart;
        }

        public int getBackgroundEnd() {
            return backgroundEnd;
        }

        public int getBorderStart() {
            return borderStart;
        }

        public int getBorderEnd() {
            return borderEnd;
        }

        public void setBackgroundStart(int color) {
            backgroundStart = color;
        }

        public void setBackgroundEnd(int color) {
            backgroundEnd = color;
        }

        public void setBorderStart(int color) {
            borderStart = color;
        }

        public void setBorderEnd(int color) {
            borderEnd = color;
        }
    }
}
