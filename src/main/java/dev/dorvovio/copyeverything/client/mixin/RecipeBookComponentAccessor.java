/*
 * Exposes the private ghostRecipe field of the recipe book component so other code can read its
 * ghost ingredients.
 */
package dev.dorvovio.copyeverything.client.mixin;

import net.minecraft.client.gui.screens.recipebook.GhostRecipe;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(RecipeBookComponent.class)
interface RecipeBookComponentAccessor {
    @Accessor("ghostRecipe")
    GhostRecipe copyEverything$ghostRecipe();
}
