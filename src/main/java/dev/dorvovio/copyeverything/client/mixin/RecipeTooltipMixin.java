/*
 * Redirects the tooltip draw calls in recipe book pages and components so the open container
 * screen can draw the tooltip itself. When the current screen implements ContainerSelectionAccess
 * and its recipeTooltip returns true, the vanilla draw is skipped. Otherwise the original call
 * runs with its original arguments.
 */
package dev.dorvovio.copyeverything.client.mixin;

import dev.dorvovio.copyeverything.client.ContainerSelectionAccess;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeBookPage;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Group;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin({RecipeBookPage.class, RecipeBookComponent.class})
abstract class RecipeTooltipMixin {
    // Both redirects share a group that allows exactly one injection in total, and require = 0
    // lets each find nothing on its own. So exactly one of the two call signatures must be
    // present, or the group check fails.
    @Group(name = "legacyRecipe", min = 1, max = 1)
    @Redirect(require = 0, method = {"renderTooltip", "renderGhostRecipeTooltip"},
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;"
                    + "renderComponentTooltip(Lnet/minecraft/client/gui/Font;"
                    + "Ljava/util/List;II)V"))
    private void copyEverything$legacyRecipe(GuiGraphics graphics, Font font,
            List<Component> lines, int x, int y) {
        if (!(Minecraft.getInstance().screen instanceof ContainerSelectionAccess access)
                || !access.copyEverything$recipeTooltip(graphics, font, lines, x, y, null))
            graphics.renderComponentTooltip(font, lines, x, y);
    }

    @Group(name = "legacyRecipe", min = 1, max = 1)
    @Redirect(require = 0, method = {"renderTooltip", "renderGhostRecipeTooltip"},
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;"
                    + "renderComponentTooltip(Lnet/minecraft/client/gui/Font;"
                    + "Ljava/util/List;IILnet/minecraft/world/item/ItemStack;)V"))
    private void copyEverything$legacyStack(GuiGraphics graphics, Font font, List<Component> lines,
            int x, int y, ItemStack stack) {
        // Same handling as above for the overload that also takes an item stack, which the
        // fallback draw passes back unchanged.
        if (!(Minecraft.getInstance().screen instanceof ContainerSelectionAccess access)
                || !access.copyEverything$recipeTooltip(graphics, font, lines, x, y, null))
            graphics.renderComponentTooltip(font, lines, x, y, stack);
    }
}
