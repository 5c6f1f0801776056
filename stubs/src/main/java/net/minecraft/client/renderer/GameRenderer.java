/*
 * Stand-in for the game's renderer; the frame itself is drawn by Minecraft.renderFrame.
 */
package net.minecraft.client.renderer;

public class GameRenderer {
}
