/*
 * Exposes the ghost recipe's private ingredients list, typed loosely as List<?> so callers need
 * not name its element type.
 */
package dev.dorvovio.copyeverything.client.mixin;

import java.util.List;

import net.minecraft.client.gui.screens.recipebook.GhostRecipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(GhostRecipe.class)
interface GhostSlotsAccessor {
    @Accessor("ingredients")
    List<?> copyEverything$ingredients();
}
