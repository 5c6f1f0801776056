/*
 * Stand-in for the game's creative inventory, on its search tab: a search box that takes typed
 * text and filters the items, five rows of nine item slots, and a scrollbar; dragging the
 * scrollbar sets scrolling and moves the rows. While the search box has focus it keeps every key
 * but Escape.
 */
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
    private final List<ItemStack> allItems;
    private EditBox searchBox;
    private boolean scrolling;
    private int scrollRow;

    public CreativeModeInventoryScreen(Inventory inventory, List<ItemStack> items) {
        super(new ItemPickerMenu(), inventory, Component.literal("Search Items"));
        this.allItems = items;
        imageWidth = 195;
        imageHeight = 136;
    }

    @Override
    protected void init() {
        super.init();
        searchBox = addRenderableWidget(new EditBox(font, leftPos + 82, topPos + 6, 80, 9, Component.literal("Search")));
        searchBox.setBordered(false);
        searchBox.setMaxLength(50);
        setFocused(searchBox);
        refreshSearchResults();
    }

    public EditBox searchBox() {
        return searchBox;
    }

    private List<ItemStack> results() {
        String query = searchBox.getValue().toLowerCase();
        // Matches a lowercase substring of the hover name only; the game's search also supports
        // tag queries that start with #.
        return allItems.stream().filter(item -> item.getHoverName().getString().toLowerCase().contains(query)).toList();
    }

    private void refreshSearchResults() {
        List<ItemStack> results = results();
        int maxRow = Math.max(0, (results.size() + 8) / 9 - 5);
        scrollRow = Math.clamp(scrollRow, 0, maxRow);
        for (int i = 0; i < 45; i++) {
            int index = scrollRow * 9 + i;
            menu.items.setItem(i, index < results.size() ? results.get(index) : ItemStack.EMPTY);
        }
    }

    private boolean insideScrollbar(double mouseX, double mouseY) {
        return mouseX >= leftPos + 175 && mouseX < leftPos + 187 && mouseY >= topPos + 18 && mouseY < topPos + 130;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (searchBox.keyPressed(keyCode, scanCode, modifiers)) {
            refreshSearchResults();
            return true;
        }
        if (searchBox.isFocused() && keyCode != InputConstants.KEY_ESCAPE) return true;
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!searchBox.charTyped(codePoint, modifiers)) return false;
        refreshSearchResults();
        return true;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == InputConstants.MOUSE_BUTTON_LEFT && insideScrollbar(mouseX, mouseY)) {
            scrolling = true;
            return true;
        }
        // Clicks on item slots fall to the base swap, which moves the item out of the picker slot
        // until the next refresh; the game's creative screen hands out a copy and leaves the slot
        // as it is.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (!scrolling) return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
        scrollRow = (int) ((mouseY - topPos - 18) / 112 * Math.max(1, (results().size() + 8) / 9 - 4));
        refreshSearchResults();
        return true;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button == InputConstants.MOUSE_BUTTON_LEFT) scrolling = false;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public void resize(net.minecraft.client.Minecraft minecraft, int width, int height) {
        String query = searchBox.getValue();
        super.resize(minecraft, width, height);
        searchBox.setValue(query);
        refreshSearchResults();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.fill(leftPos + 175, topPos + 18 + scrollRow * 8, leftPos + 187, topPos + 33 + scrollRow * 8, 0xFFFFFFFF);
    }

    /** Five rows of nine slots showing the search results. */
    public static class ItemPickerMenu extends AbstractContainerMenu {
        final SimpleContainer items = new SimpleContainer(45);

        public ItemPickerMenu() {
            // Only the 45 picker slots are added; the game's menu also adds the nine hotbar slots
            // below them.
            for (int i = 0; i < 45; i++) addSlot(new Slot(items, i, 9 + i % 9 * 18, 18 + i / 9 * 18));
        }
    }
}
