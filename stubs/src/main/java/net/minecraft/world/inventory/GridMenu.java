/*
 * Stand-in for the game's crafting and furnace menus: input slots at given positions, a result
 * slot, and the player's slots below.
 */
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class GridMenu extends AbstractContainerMenu {
    /** The 2x2 grid of the inventory, at 98,18. */
    public static GridMenu inventory(Inventory inventory) {
        return new GridMenu(inventory, 2, 2, 98, 18, 154, 28);
    }

    /** The 3x3 grid of a crafting table, at 30,17. */
    public static GridMenu crafting(Inventory inventory) {
        return new GridMenu(inventory, 3, 3, 30, 17, 124, 35);
    }

    /** A furnace: the ingredient at 56,17 above the fuel at 56,53. */
    public static GridMenu furnace(Inventory inventory) {
        return new GridMenu(inventory, 1, 2, 56, 17, 116, 35);
    }

    public final SimpleContainer grid;

    private GridMenu(Inventory inventory, int columns, int rows, int x, int y, int resultX, int resultY) {
        grid = new SimpleContainer(columns * rows + 1);
        int rowStep = columns == 1 ? 36 : 18;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                addSlot(new Slot(grid, row * columns + column, x + column * 18, y + row * rowStep));
            }
        }
        addSlot(new Slot(grid, columns * rows, resultX, resultY));
        addPlayerSlots(inventory, 8, 84);
    }
}
