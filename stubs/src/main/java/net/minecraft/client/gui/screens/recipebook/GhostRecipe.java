/*
 * Stand-in for the game's GhostRecipe: a recipe's items laid faintly over the grid's slots, at the
 * slots' positions inside the panel.
 */
package net.minecraft.client.gui.screens.recipebook;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

public class GhostRecipe {
    private final List<GhostIngredient> ingredients = new ArrayList<>();

    public void clear() {
        ingredients.clear();
    }

    public void addIngredient(ItemStack item, int x, int y) {
        ingredients.add(new GhostIngredient(item, x, y));
    }

    public int size() {
        return ingredients.size();
    }

    public GhostIngredient get(int index) {
        return ingredients.get(index);
    }

    /**
     * Each ingredient is painted as a box of its item's colour over the red tint, where the game
     * draws the item itself faintly.
     */
    public void render(GuiGraphics graphics, int leftPos, int topPos) {
        for (GhostIngredient ingredient : ingredients) {
            int x = leftPos + ingredient.getX(), y = topPos + ingredient.getY();
            graphics.fill(x, y, x + 16, y + 16, 0x30FF0000);
            graphics.fill(x + 1, y + 1, x + 15, y + 15, 0x60000000 | ingredient.getItem().getColor() & 0xFFFFFF);
        }
    }

    public class GhostIngredient {
        private final ItemStack item;
        private final int x;
        private final int y;

        public GhostIngredient(ItemStack item, int x, int y) {
            this.item = item;
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        /**
         * This always returns the one stack it was given; the game's ghost ingredient holds an
         * Ingredient and cycles through its matching items over time.
         */
        public ItemStack getItem() {
            return item;
        }
    }
}
