/*
 * Stand-in for the game's RecipeBookPage: one page of recipe buttons, five a row; the hovered one
 * shows its result's tooltip.
 */
package net.minecraft.client.gui.screens.recipebook;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

public class RecipeBookPage {
    private final List<Recipe> recipes;
    private int x;
    private int y;
    private Recipe hovered;

    public RecipeBookPage(List<Recipe> recipes) {
        this.recipes = recipes;
    }

    public void render(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        this.x = x;
        this.y = y;
        hovered = recipeAt(mouseX, mouseY);
        // Draws every recipe as a flat box in its result stack's colour, with no page limit; the
        // game's page renders item icons, twenty recipes a page.
        for (int i = 0; i < recipes.size(); i++) {
            int bx = x + 11 + 25 * (i % 5), by = y + 31 + 25 * (i / 5);
            graphics.fill(bx, by, bx + 25, by + 25, recipes.get(i) == hovered ? 0xFFFFFFFF : 0xFF8B8B8B);
            graphics.fill(bx + 4, by + 4, bx + 21, by + 21, recipes.get(i).result().getColor());
        }
    }

    public Recipe recipeAt(double mouseX, double mouseY) {
        for (int i = 0; i < recipes.size(); i++) {
            int bx = x + 11 + 25 * (i % 5), by = y + 31 + 25 * (i / 5);
            if (mouseX >= bx && mouseX < bx + 25 && mouseY >= by && mouseY < by + 25) return recipes.get(i);
        }
        return null;
    }

    public void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        if (hovered != null) {
            graphics.renderComponentTooltip(Minecraft.getInstance().font, hovered.result().getTooltipLines(), mouseX,
                    mouseY);
        }
    }

    /** A recipe's result and its ingredients in grid order. */
    public record Recipe(ItemStack result, List<ItemStack> ingredients) {
    }
}
