/*
 * Adds a public check to the inventory, crafting and furnace screens that tells whether a slot
 * shows a recipe book ghost ingredient.
 */
package dev.dorvovio.copyeverything.client.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractFurnaceScreen;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeUpdateListener;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;

@Mixin({InventoryScreen.class, CraftingScreen.class, AbstractFurnaceScreen.class})
abstract class RecipeBookScreenMixin {
    public boolean copyEverything$hasGhost(Slot slot) {
        var component = ((RecipeUpdateListener) this).getRecipeBookComponent();
        // While the recipe book is hidden, every slot answers false.
        if (!component.isVisible()) return false;
        var ghost =
                ((RecipeBookComponentAccessor) component).copyEverything$ghostRecipe();
        for (int i = 0; i < ghost.size(); i++) {
            var item = ghost.get(i);
            // A match needs exact coordinates: a ghost at (30, 17) matches only a slot whose x and
            // y are also 30 and 17. An empty ghost recipe never matches.
            if (item.getX() == slot.x && item.getY() == slot.y) return true;
        }
        return false;
    }
}
