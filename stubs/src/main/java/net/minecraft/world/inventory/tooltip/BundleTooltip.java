/*
 * Stand-in for the game's BundleTooltip: a bundle's items, shown as its tooltip image.
 */
package net.minecraft.world.inventory.tooltip;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record BundleTooltip(List<ItemStack> items) implements TooltipComponent {
}
