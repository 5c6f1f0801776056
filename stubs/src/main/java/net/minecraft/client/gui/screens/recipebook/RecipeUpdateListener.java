/*
 * Stand-in for the game's RecipeUpdateListener: a screen that has a recipe book.
 */
package net.minecraft.client.gui.screens.recipebook;

public interface RecipeUpdateListener {
    RecipeBookComponent getRecipeBookComponent();
}
