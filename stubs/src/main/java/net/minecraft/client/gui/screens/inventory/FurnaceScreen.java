/*
 * Stand-in for the game's FurnaceScreen.
 */
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class FurnaceScreen extends AbstractFurnaceScreen {
    public FurnaceScreen(Inventory inventory, List<RecipeBookPage.Recipe> recipes) {
        // The title is fixed here; the game's constructor receives it.
        super(inventory, Component.literal("Furnace"), recipes);
    }
}
