/*
 * Checks that holding the select key over something in a container screen freezes its tooltip, so
 * that a drag can copy part of it. Each test opens a screen with fixed items and holds the key
 * through hold. It then drags at positions worked out from the layout in the class comment, copies
 * with Ctrl+C or a right click, and reads the clipboard. A clipboard that still holds an earlier
 * value shows that the later drag selected nothing.
 */
package dev.dorvovio.copyeverything.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookPage.Recipe;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.tooltip.BundleTooltip;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * With the recipe book shown, the inventory and crafting panels sit at 202,37, so the first storage
 * slot's centre is 218,129 and the next 236,129. A frozen tooltip starts at the pointer's x+12, y-12;
 * its rows are 10 high with 2 more after the first, and each character is 6 wide.
 */
class ContainerTooltipTest {
    @TempDir Path dir;

    /**
     * Fills storage from slot index 9, so the first item's slot centre is 218,129 and the second's
     * is 236,129.
     */
    private Game inventory(ItemStack... items) {
        var game = Game.start(dir);
        var inventory = new Inventory();
        for (int i = 0; i < items.length; i++) inventory.setItem(9 + i, items[i]);
        game.open(new InventoryScreen(inventory, List.of()));
        return game;
    }

    /**
     * Renders once before the press, so a tooltip is showing when the key goes down, and once
     * after, so the frozen tooltip's text is drawn and captured.
     */
    private static void hold(Game game, double x, double y) {
        game.moveTo(x, y);
        game.frame();
        game.press(InputConstants.KEY_RSHIFT, 0);
        game.frame();
    }

    private static String dragAndCopy(Game game, double fromX, double fromY, double toX, double toY) {
        game.drag(fromX, fromY, toX, toY);
        game.frame();
        game.copy();
        return game.clipboard();
    }

    @Test
    void holdingTheSelectKeyOverAnItemCopiesTheDraggedSpanOfItsTooltip() {
        var game = inventory(new ItemStack("Iron Sword", "Sharpness II", "When in Main Hand"));
        hold(game, 218, 129);
        // The tooltip is at 230,117; Ctrl+C comes with Shift's modifier, as Right Shift is still down.
        game.drag(261, 122, 261, 134);
        // From 230,117, x 261 is 31 units or 5.17 glyphs in, so the drag starts at index 5 of the
        // name, after "Iron ". y 134 lies in the second row, 129 to 139, and the drag ends 5
        // glyphs in, after "Sharp".
        game.frame();
        game.press(InputConstants.KEY_LCONTROL, 1);
        // Modifier 3 is the Shift and Control bits together; the clipboard is already set on the
        // press, before any release.
        game.press(InputConstants.KEY_C, 3);
        assertEquals("Sword\nSharp", game.clipboard());
    }

    @Test
    void tooltipImageAddsNoTextPushesLaterRowsDownAndRightClickCopies() {
        var bundle = new ItemStack(Component.literal("Bundle"), List.of(Component.literal("Holds 2")), 0xFF884422,
                new BundleTooltip(List.of(new ItemStack("Apple"), new ItemStack("Stone"))));
        var game = inventory(bundle);
        hold(game, 218, 129);
        // The image (22 high) sits between the name (117-127) and the next row, now at 151-161.
        game.drag(237, 122, 249, 155);
        // With the tooltip at 230,117, x 237 is just past "B", and x 249 on the row from 151 to
        // 161 is 3 glyphs in, hence "undle" and "Hol".
        game.click(InputConstants.MOUSE_BUTTON_RIGHT, 300, 200);
        assertEquals("undle\nHol", game.clipboard());
    }

    @Test
    void escapeCancelsUntilReleaseAndTheMouseBindingHolds() {
        var game = inventory(new ItemStack("Iron Sword", "Sharpness II"));
        var screen = game.mc.screen;
        hold(game, 218, 129);
        assertEquals("Iron", dragAndCopy(game, 231, 122, 255, 122));
        game.tap(InputConstants.KEY_ESCAPE);
        assertSame(screen, game.mc.screen);
        // Pressed again without a release, the hold stays cancelled, so the drag over "Sword"
        // selects nothing and the clipboard keeps "Iron".
        hold(game, 218, 129);
        assertEquals("Iron", dragAndCopy(game, 261, 122, 291, 122));
        game.release(InputConstants.KEY_RSHIFT, 0);
        hold(game, 218, 129);
        // After a release the hold works again: x 261 to 291 covers glyphs 5 to 10, "Sword".
        assertEquals("Sword", dragAndCopy(game, 261, 122, 291, 122));
        game.release(InputConstants.KEY_RSHIFT, 0);

        CopyChatKey.SELECT.setKey(InputConstants.Type.MOUSE.getOrCreate(InputConstants.MOUSE_BUTTON_MIDDLE));
        try {
            game.moveTo(218, 129);
            // Bound to the middle button, the press holds just as the key did; row two from x 231
            // to 285 covers 9 glyphs, "Sharpness".
            game.pressMouse(InputConstants.MOUSE_BUTTON_MIDDLE);
            assertEquals("Sharpness", dragAndCopy(game, 231, 134, 285, 134));
            game.releaseMouse(InputConstants.MOUSE_BUTTON_MIDDLE);
            // Once the middle button is up, a left click reaches the slot and picks up the sword.
            game.click(InputConstants.MOUSE_BUTTON_LEFT, 218, 129);
            assertEquals("Iron Sword", ((AbstractContainerScreen<?>) screen).getMenu().getCarried().getHoverName().getString());
        } finally {
            CopyChatKey.SELECT.setKey(CopyChatKey.SELECT.getDefaultKey());
        }
    }

    @Test
    void recipeBookTooltipFreezesButAGhostSlotOrACarriedItemFreezesNothing() {
        var game = Game.start(dir);
        var inventory = new Inventory();
        inventory.setItem(9, new ItemStack("Coal"));
        inventory.setItem(10, new ItemStack("Stick"));
        var torch = new ItemStack("Torch", "Light source");
        game.open(new CraftingScreen(inventory, List.of(new Recipe(torch, List.of(new ItemStack("Coal"))))));
        // The recipe book's first button is at 65,68; its tooltip follows the pointer.
        hold(game, 77, 80);
        // The tooltip starts at 89,68. x 90 begins at glyph 0 of "Torch", and x 120 on the row at
        // 80 is 5 glyphs in, which takes all of "Light".
        assertEquals("Torch\nLight", dragAndCopy(game, 90, 73, 120, 85));
        game.release(InputConstants.KEY_RSHIFT, 0);

        // The recipe lays a ghost Coal over the grid's first slot (centre 240,62); Coal is put there.
        game.click(InputConstants.MOUSE_BUTTON_LEFT, 77, 80);
        game.click(InputConstants.MOUSE_BUTTON_LEFT, 218, 129);
        game.click(InputConstants.MOUSE_BUTTON_LEFT, 240, 62);
        hold(game, 240, 62);
        // The clipboard still holds the recipe's text, so this hold froze nothing.
        assertEquals("Torch\nLight", dragAndCopy(game, 253, 55, 290, 55));
        game.release(InputConstants.KEY_RSHIFT, 0);

        // Clicks the grid slot again; with an item on the pointer, the hold over Stick's slot
        // freezes nothing.
        game.click(InputConstants.MOUSE_BUTTON_LEFT, 240, 62);
        hold(game, 236, 129);
        assertEquals("Torch\nLight", dragAndCopy(game, 249, 122, 290, 122));
        game.release(InputConstants.KEY_RSHIFT, 0);

        // Puts the carried item into the now empty first storage slot. With nothing carried,
        // Stick's tooltip at 248,117 freezes, and x 249 to 290 covers all five glyphs.
        game.click(InputConstants.MOUSE_BUTTON_LEFT, 218, 129);
        hold(game, 236, 129);
        assertEquals("Stick", dragAndCopy(game, 249, 122, 290, 122));
    }

    @Test
    void creativeInventoryRoutesTheHoldPastItsSearchBoxAndScrollbar() {
        var game = Game.start(dir);
        var items = new ArrayList<>(List.of(new ItemStack("Apple", "Food")));
        for (int i = 0; i < 54; i++) items.add(new ItemStack("Stone"));
        var screen = new CreativeModeInventoryScreen(new Inventory(), items);
        game.open(screen);
        // The panel is at 116,52: the first slot's centre is 133,78, the scrollbar at 291-303, 70-182.
        hold(game, 133, 78);
        game.type("x");
        assertEquals("", screen.searchBox().getValue());
        // The tooltip starts at 145,66: x 146 is glyph 0, and x 200 on the second row is 9 glyphs
        // in, past the end of "Food".
        assertEquals("Apple\nFood", dragAndCopy(game, 146, 71, 200, 81));
        game.release(InputConstants.KEY_RSHIFT, 0);
        game.type("a");
        assertEquals("a", screen.searchBox().getValue());

        // A scrollbar drag caught by a hold neither scrolls nor leaves the scrollbar grabbed.
        game.tap(InputConstants.KEY_BACKSPACE);
        // x 297, y 75 is on the scrollbar: the left press grabs it before the select key goes
        // down, and the move to y 180 happens during the hold.
        game.moveTo(297, 75);
        game.pressMouse(InputConstants.MOUSE_BUTTON_LEFT);
        game.press(InputConstants.KEY_RSHIFT, 0);
        game.moveTo(297, 180);
        game.releaseMouse(InputConstants.MOUSE_BUTTON_LEFT);
        game.release(InputConstants.KEY_RSHIFT, 0);
        game.drag(300, 200, 300, 230);
        // Apple still in the first slot means that neither the held drag nor the later plain drag
        // scrolled the list.
        assertEquals("Apple", screen.getMenu().slots.get(0).getItem().getHoverName().getString());
    }
}
