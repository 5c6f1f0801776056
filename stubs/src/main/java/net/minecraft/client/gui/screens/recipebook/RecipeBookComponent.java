/*
 * Stand-in for the game's RecipeBookComponent: a panel left of the container, shown or hidden,
 * holding one page of recipes; clicking a recipe lays it as a ghost recipe over the grid, and the
 * ghost item under the pointer shows its tooltip where its slot is empty.
 */
package net.minecraft.client.gui.screens.recipebook;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.GridMenu;
import net.minecraft.world.inventory.Slot;

public class RecipeBookComponent {
    private final GhostRecipe ghostRecipe = new GhostRecipe();
    private final RecipeBookPage recipeBookPage;
    private GridMenu menu;
    private boolean visible = true;
    private int width;
    private int height;

    public RecipeBookComponent(List<RecipeBookPage.Recipe> recipes) {
        this.recipeBookPage = new RecipeBookPage(recipes);
    }

    public void init(int width, int height, GridMenu menu) {
        this.width = width;
        this.height = height;
        this.menu = menu;
    }

    public boolean isVisible() {
        return visible;
    }

    public void toggleVisibility() {
        visible = !visible;
    }

    public int updateScreenPosition(int width, int imageWidth) {
        // Shifts right whenever the book is visible; the game keeps the centred position when the
        // screen is too narrow and lays the book over the panel there.
        return visible ? 177 + (width - imageWidth - 200) / 2 : (width - imageWidth) / 2;
    }

    private int left() {
        return (width - 147) / 2 - 86;
    }

    private int top() {
        return (height - 166) / 2;
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        graphics.fill(left(), top(), left() + 147, top() + 166, 0xFFC6C6C6);
        recipeBookPage.render(graphics, left(), top(), mouseX, mouseY);
    }

    public void renderGhostRecipe(GuiGraphics graphics, int leftPos, int topPos) {
        if (visible) ghostRecipe.render(graphics, leftPos, topPos);
    }

    public void renderTooltip(GuiGraphics graphics, int leftPos, int topPos, int mouseX, int mouseY) {
        if (!visible) return;
        recipeBookPage.renderTooltip(graphics, mouseX, mouseY);
        renderGhostRecipeTooltip(graphics, leftPos, topPos, mouseX, mouseY);
    }

    private void renderGhostRecipeTooltip(GuiGraphics graphics, int leftPos, int topPos, int mouseX, int mouseY) {
        for (int i = 0; i < ghostRecipe.size(); i++) {
            GhostRecipe.GhostIngredient ingredient = ghostRecipe.get(i);
            int x = leftPos + ingredient.getX(), y = topPos + ingredient.getY();
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16 && !slotAt(ingredient).hasItem()) {
                graphics.renderComponentTooltip(Minecraft.getInstance().font, ingredient.getItem().getTooltipLines(),
                        mouseX, mouseY);
                return;
            }
        }
    }

    private Slot slotAt(GhostRecipe.GhostIngredient ingredient) {
        return menu.slots.stream().filter(slot -> slot.x == ingredient.getX() && slot.y == ingredient.getY())
                .findFirst().orElseThrow();
    }

    /** A click on a recipe lays its result and ingredients over the grid's slots. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!visible || mouseX < left() || mouseX >= left() + 147 || mouseY < top() || mouseY >= top() + 166) {
            return false;
        }
        RecipeBookPage.Recipe recipe = recipeBookPage.recipeAt(mouseX, mouseY);
        if (recipe == null) return true;
        // Only a ghost is laid here; the game asks the server to place the recipe, which fills the
        // grid from the inventory when the items are there and shows a ghost otherwise.
        ghostRecipe.clear();
        List<Slot> grid = menu.slots.stream().filter(slot -> slot.container == menu.grid).toList();
        Slot result = grid.getLast();
        ghostRecipe.addIngredient(recipe.result(), result.x, result.y);
        for (int i = 0; i < recipe.ingredients().size() && i < grid.size() - 1; i++) {
            if (!recipe.ingredients().get(i).isEmpty()) {
                ghostRecipe.addIngredient(recipe.ingredients().get(i), grid.get(i).x, grid.get(i).y);
            }
        }
        return true;
    }
}
