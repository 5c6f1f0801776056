/*
 * Stand-in for the game's AbstractFurnaceScreen: an ingredient, a fuel and a result slot and the
 * player's slots, with the recipe book.
 */
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.GridMenu;

public abstract class AbstractFurnaceScreen extends RecipeBookScreen {
    protected AbstractFurnaceScreen(Inventory inventory, Component title, List<RecipeBookPage.Recipe> recipes) {
        super(GridMenu.furnace(inventory), inventory, title, new RecipeBookComponent(recipes), 20, 35);
    }
}
