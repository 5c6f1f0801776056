/*
 * Stand-in for the game's AbstractContainerScreen: a panel of slots centred on the screen. It draws
 * the slots and their items, then the hovered slot's tooltip (unless an item is carried); a left
 * click on a slot picks its item up or puts the carried one down.
 */
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;
    protected Slot hoveredSlot;

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
    }

    public T getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
        graphics.drawString(font, title, leftPos + 8, topPos + 6, 0x404040, false);
        super.render(graphics, mouseX, mouseY, partialTick);
        hoveredSlot = null;
        for (Slot slot : menu.slots) {
            int x = leftPos + slot.x, y = topPos + slot.y;
            graphics.fill(x - 1, y - 1, x + 17, y + 17, 0xFF8B8B8B);
            if (slot.hasItem()) graphics.fill(x + 1, y + 1, x + 15, y + 15, slot.getItem().getColor());
            if (isHovering(slot, mouseX, mouseY)) {
                hoveredSlot = slot;
                graphics.fill(x, y, x + 16, y + 16, 0x80FFFFFF);
            }
        }
        if (!menu.getCarried().isEmpty()) {
            graphics.fill(mouseX - 7, mouseY - 7, mouseX + 7, mouseY + 7, menu.getCarried().getColor());
        }
        renderTooltip(graphics, mouseX, mouseY);
    }

    protected void renderTooltip(GuiGraphics graphics, int x, int y) {
        if (menu.getCarried().isEmpty() && hoveredSlot != null && hoveredSlot.hasItem()) {
            ItemStack stack = hoveredSlot.getItem();
            graphics.renderTooltip(font, getTooltipFromContainerItem(stack), stack.getTooltipImage(), x, y);
        }
    }

    protected List<Component> getTooltipFromContainerItem(ItemStack stack) {
        return stack.getTooltipLines();
    }

    private boolean isHovering(Slot slot, double x, double y) {
        return x >= leftPos + slot.x - 1 && x < leftPos + slot.x + 17 && y >= topPos + slot.y - 1
                && y < topPos + slot.y + 17;
    }

    private Slot findSlot(double x, double y) {
        for (Slot slot : menu.slots) {
            if (isHovering(slot, x, y)) return slot;
        }
        return null;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (super.keyPressed(keyCode, scanCode, modifiers)) return true;
        // Beyond what Screen handles, only the inventory key closes here; the game's screen also
        // takes the number keys for hotbar swaps and the drop key.
        if (minecraft.options.keyInventory.matches(keyCode, scanCode)) {
            onClose();
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        Slot slot = findSlot(mouseX, mouseY);
        // Only a left click acts, and it always swaps the carried stack with the slot's; the game
        // also merges equal items and handles right, shift and other clicks.
        if (slot == null || button != InputConstants.MOUSE_BUTTON_LEFT) return false;
        ItemStack carried = menu.getCarried();
        menu.setCarried(slot.getItem());
        slot.set(carried);
        return true;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return findSlot(mouseX, mouseY) != null || super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        return findSlot(mouseX, mouseY) != null || super.mouseReleased(mouseX, mouseY, button);
    }

    /** Puts a carried item back into the first empty slot. */
    @Override
    public void removed() {
        if (menu.getCarried().isEmpty()) return;
        // With no empty slot the carried item is simply cleared here; the game instead returns it
        // to the player's inventory or drops it.
        menu.slots.stream().filter(slot -> !slot.hasItem()).findFirst().ifPresent(slot -> slot.set(menu.getCarried()));
        menu.setCarried(ItemStack.EMPTY);
    }

    @Override
    public void tick() {
    }
}
