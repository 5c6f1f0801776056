/*
 * Stand-in for the game's InventoryScreen: the player's slots and the 2x2 crafting grid, with the
 * recipe book.
 */
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.GridMenu;

public class InventoryScreen extends RecipeBookScreen {
    public InventoryScreen(Inventory inventory, List<RecipeBookPage.Recipe> recipes) {
        super(GridMenu.inventory(inventory), inventory, Component.literal("Crafting"), new RecipeBookComponent(recipes),
                104, 61);
    }
}
