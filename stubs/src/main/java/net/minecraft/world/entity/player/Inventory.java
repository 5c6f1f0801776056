/*
 * Stand-in for the player's Inventory: 36 stacks, the first 9 the hotbar.
 */
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

public class Inventory extends SimpleContainer {
    public Inventory() {
        super(36);
    }
}
