/*
 * Stand-in for the game's Overlay, such as the loading overlay: while one shows, the screen gets
 * no input.
 */
package net.minecraft.client.gui.screens;

public abstract class Overlay {
}
