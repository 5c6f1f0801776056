/*
 * Stand-in for what the game's inventory, crafting and furnace screens share: a recipe book beside
 * the panel, with a toggle button, whose tooltips draw after the panel's.
 */
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeUpdateListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.GridMenu;

abstract class RecipeBookScreen extends AbstractContainerScreen<GridMenu> implements RecipeUpdateListener {
    private final RecipeBookComponent recipeBook;
    private final int toggleX;
    private final int toggleY;

    RecipeBookScreen(GridMenu menu, Inventory inventory, Component title, RecipeBookComponent recipeBook, int toggleX,
            int toggleY) {
        super(menu, inventory, title);
        this.recipeBook = recipeBook;
        this.toggleX = toggleX;
        this.toggleY = toggleY;
    }

    @Override
    protected void init() {
        super.init();
        recipeBook.init(width, height, menu);
        leftPos = recipeBook.updateScreenPosition(width, imageWidth);
        addRenderableWidget(new Button(leftPos + toggleX, topPos + toggleY, 20, 18, Component.literal("R"), () -> {
            recipeBook.toggleVisibility();
            // Only leftPos moves; the button stays where it was made, while the game's screens
            // also move their toggle button to the new leftPos.
            leftPos = recipeBook.updateScreenPosition(width, imageWidth);
        }));
    }

    @Override
    public RecipeBookComponent getRecipeBookComponent() {
        return recipeBook;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        recipeBook.render(graphics, mouseX, mouseY, partialTick);
        super.render(graphics, mouseX, mouseY, partialTick);
        recipeBook.renderGhostRecipe(graphics, leftPos, topPos);
        recipeBook.renderTooltip(graphics, leftPos, topPos, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return recipeBook.mouseClicked(mouseX, mouseY, button) || super.mouseClicked(mouseX, mouseY, button);
    }
}
