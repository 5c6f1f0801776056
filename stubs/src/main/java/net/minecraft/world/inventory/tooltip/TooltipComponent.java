/*
 * Stand-in for the game's TooltipComponent: the data of an item's tooltip image.
 */
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
