/*
 * Stand-in for the game's CraftingScreen: a crafting table's 3x3 grid and the player's slots, with
 * the recipe book.
 */
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.GridMenu;

public class CraftingScreen extends RecipeBookScreen {
    public CraftingScreen(Inventory inventory, List<RecipeBookPage.Recipe> recipes) {
        super(GridMenu.crafting(inventory), inventory, Component.literal("Crafting"), new RecipeBookComponent(recipes),
                5, 34);
    }
}
