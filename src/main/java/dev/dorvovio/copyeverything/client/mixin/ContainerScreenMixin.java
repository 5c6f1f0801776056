/*
 * While the select key or mouse binding is held, the hovered item's tooltip is frozen into a
 * TooltipSelection whose text can be selected and copied. Pointer updates from mouseMoved and from
 * the start of render keep the last cursor position and retry freezing until something is frozen.
 * renderTooltip then draws the frozen tooltip instead of vanilla's. The ContainerSelectionAccess
 * methods let other code route its tooltips, colors and input through the same state. Releasing
 * the binding, losing window focus, resizing or closing the screen ends the hold. The state is
 * held, the tooltip, a cancelled flag set by Escape and a bitmask of mouse buttons whose presses
 * were swallowed.
 */
package dev.dorvovio.copyeverything.client.mixin;

import com.mojang.blaze3d.platform.InputConstants;

import dev.dorvovio.copyeverything.client.ContainerSelectionAccess;
import dev.dorvovio.copyeverything.client.CopyChatKey;
import dev.dorvovio.copyeverything.client.TooltipSelection;
import dev.dorvovio.copyeverything.client.compat.CharacterEvent;
import dev.dorvovio.copyeverything.client.compat.KeyEvent;
import dev.dorvovio.copyeverything.client.compat.MouseButtonEvent;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractContainerScreen.class)
abstract class ContainerScreenMixin extends Screen implements ContainerSelectionAccess {
    @Shadow @Final protected AbstractContainerMenu menu;

    @Shadow protected abstract List<Component> getTooltipFromContainerItem(ItemStack stack);
    /**
     * Mixin binds this to the target's private method, so calls reach the real slot lookup and
     * this body does not run.
     */
    @Shadow private Slot findSlot(double x, double y) {
        throw new AssertionError();
    }

    /**
     * The last cursor position is kept so a key press, which carries no coordinates, can freeze
     * the tooltip under the cursor.
     */
    @Unique private double copyEverything$mouseX;
    @Unique private double copyEverything$mouseY;
    /**
     * False until the first move or render, so a press before then does not try to freeze at (0,
     * 0).
     */
    @Unique private boolean copyEverything$hasPointer;
    @Unique private boolean copyEverything$held;
    /**
     * Set by Escape during a hold. It keeps text input blocked and stops the still-held key from
     * starting a new hold until the key is released.
     */
    @Unique private boolean copyEverything$cancelled;
    /**
     * One bit per button (1 << button) for presses swallowed during a hold. For example, a left
     * click sets bit 1, so its drag and release stay swallowed even after the hold ends.
     */
    @Unique private int copyEverything$consumedButtons;
    /**
     * Null means nothing is frozen; when non-null it is drawn in place of vanilla tooltips.
     */
    @Unique private TooltipSelection copyEverything$tooltip;

    // No tooltip is frozen while an item is carried.
    @Unique
    private boolean showTooltipWithItemInHand(ItemStack stack) {
        return false;
    }

    protected ContainerScreenMixin(Component title) {
        super(title);
    }

    @Override
    public boolean copyEverything$nativeTooltip(GuiGraphics graphics, Font font, List<ClientTooltipComponent> components,
                                                int x, int y, ClientTooltipPositioner positioner,
                                                ResourceLocation style, boolean extraSpaceAfterFirstLine) {
        // False lets the caller draw normally. While held, the first tooltip with a text component
        // is frozen and drawn once. Later calls return true without drawing, so the original stays
        // hidden.
        if (!copyEverything$held) return false;
        if (copyEverything$tooltip == null && components.stream().anyMatch(c -> c instanceof TextTooltipAccessor)) {
            copyEverything$tooltip = new TooltipSelection(font, components, style, positioner, x, y, width, height,
                    extraSpaceAfterFirstLine);
            copyEverything$tooltip.render(graphics);
        }
        return true;
    }

    @Override
    public void copyEverything$colors(int[] colors) {
        if (copyEverything$tooltip != null) copyEverything$tooltip.colors(colors);
    }

    @Override
    public void copyEverything$renderTooltip(GuiGraphics graphics) {
        if (copyEverything$tooltip != null) copyEverything$tooltip.render(graphics);
    }

    @Override
    public boolean copyEverything$held() {
        return copyEverything$held;
    }

    @Override
    public boolean copyEverything$blocksText() {
        // Stays true from Escape until the select key is released, even though the hold has ended.
        return copyEverything$held || copyEverything$cancelled;
    }

    @Override
    public boolean copyEverything$consumed(int button) {
        return (copyEverything$consumedButtons & (1 << button)) != 0;
    }

    @Override
    public void copyEverything$reset() {
        copyEverything$end();
    }

    @Override
    public boolean copyEverything$hasTooltip() {
        return copyEverything$tooltip != null;
    }

    @Override
    public boolean copyEverything$recipeTooltip(GuiGraphics graphics, Font font, List<Component> lines,
                                                int x, int y, ResourceLocation style) {
        if (!copyEverything$held) return false;
        if (copyEverything$tooltip == null && !lines.isEmpty()) {
            // An empty list freezes nothing, but the true return still hides the caller's tooltip
            // while held.
            copyEverything$tooltip = new TooltipSelection(font, lines, style, Optional.empty(), x, y, width, height);
            copyEverything$tooltip.render(graphics);
        }
        return true;
    }

    @Override
    public void mouseMoved(double x, double y) {
        // Super runs first so vanilla hover handling sees the move before the freeze attempt.
        super.mouseMoved(x, y);
        copyEverything$pointer(x, y);
    }

    @Unique
    private void copyEverything$pointer(double x, double y) {
        copyEverything$mouseX = x;
        copyEverything$mouseY = y;
        copyEverything$hasPointer = true;
        // Retried on every pointer update, so holding the key and then moving onto an item freezes
        // that item's tooltip.
        if (copyEverything$held && copyEverything$tooltip == null) {
            copyEverything$freeze(x, y);
        }
    }

    @Unique
    private void copyEverything$freeze(double x, double y) {
        Slot slot = findSlot(x, y);
        // Empty slots and ghost slots leave nothing frozen, and the next pointer update tries
        // again.
        if (slot == null || !slot.hasItem()) return;
        if (copyEverything$hasGhost(slot)) return;
        ItemStack stack = slot.getItem().copy();
        if (!menu.getCarried().isEmpty() && !showTooltipWithItemInHand(stack)) return;
        List<Component> lines = getTooltipFromContainerItem(stack);
        // Items with no tooltip lines freeze nothing and stay eligible for later attempts.
        if (!lines.isEmpty()) {
            copyEverything$tooltip = new TooltipSelection(font, lines, stack, (int) x, (int) y, width, height);
        }
    }

    @Unique
    private void copyEverything$end() {
        // Neither cancelled nor consumedButtons is touched here; each caller resets what its case
        // needs.
        copyEverything$held = false;
        if (copyEverything$tooltip != null) {
            copyEverything$tooltip.close();
        }
        copyEverything$tooltip = null;
    }

    @Inject(method = "render", at = @At("HEAD"))
    private void copyEverything$pointerFromRender(GuiGraphics graphics, int x, int y, float delta, CallbackInfo ci) {
        // Updates the pointer each frame from render's integer coordinates, so freezing works even
        // when no mouseMoved event arrives.
        copyEverything$pointer(x, y);
    }

    @Inject(method = "renderTooltip", at = @At("HEAD"), cancellable = true)
    private void copyEverything$frozenTooltip(GuiGraphics graphics, int x, int y, CallbackInfo ci) {
        // While held with nothing frozen, a ghost slot under the cursor suppresses vanilla's
        // tooltip as well.
        if (copyEverything$held && copyEverything$tooltip == null) {
            Slot slot = findSlot(x, y);
            if (slot != null && copyEverything$hasGhost(slot)) {
                ci.cancel();
                return;
            }
        }
        if (copyEverything$tooltip != null) {
            copyEverything$tooltip.render(graphics);
            ci.cancel();
        }
    }

    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void copyEverything$key(int key, int scancode, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        KeyEvent event = new KeyEvent(key, scancode, modifiers);
        if (copyEverything$keyInput(event, true)) {
            cir.setReturnValue(true);
        }
    }

    @Override
    public boolean copyEverything$keyInput(KeyEvent event, boolean down) {
        // The release path answers true only for the select binding, ending the hold and lifting
        // the Escape block.
        if (!down) {
            if (!CopyChatKey.matches(event)) return false;
            copyEverything$end();
            copyEverything$cancelled = false;
            return true;
        }
        boolean copy = CopyChatKey.isCopy(event);
        // During a hold every key is swallowed. The copy shortcut copies only if something is
        // frozen.
        if (copyEverything$held) {
            if (copy && copyEverything$tooltip != null) {
                copyEverything$tooltip.copy(minecraft);
            }
            // Ending here with cancelled set means key-repeat presses of the still-held select key
            // are swallowed but do not restart the hold.
            if (event.isEscape()) {
                copyEverything$end();
                copyEverything$cancelled = true;
            }
            return true;
        }
        // The standard shortcuts and Escape are excluded so they keep their usual meaning when the
        // binding shares their key.
        if (!CopyChatKey.SELECT.isUnbound() && CopyChatKey.matches(event)
                && !copy && !event.isCut() && !event.isPaste() && !event.isSelectAll() && !event.isEscape()) {
            if (!copyEverything$cancelled) {
                copyEverything$held = true;
                // The freeze is tried at once at the last known cursor position rather than
                // waiting for the mouse to move.
                if (copyEverything$hasPointer) {
                    copyEverything$freeze(copyEverything$mouseX, copyEverything$mouseY);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean keyReleased(int key, int scancode, int modifiers) {
        KeyEvent event = new KeyEvent(key, scancode, modifiers);
        // The select key's release is consumed and never reaches super.
        if (CopyChatKey.matches(event)) {
            copyEverything$end();
            copyEverything$cancelled = false;
            return true;
        }
        return super.keyReleased(event.key(), event.scancode(), event.modifiers());
    }

    @Override
    public boolean charTyped(char character, int modifiers) {
        CharacterEvent event = new CharacterEvent(character, modifiers);
        // Short-circuits so no characters reach the screen during a hold or after Escape until
        // release.
        return copyEverything$held || copyEverything$cancelled
                || super.charTyped(event.codepoint(), event.modifiers());
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void copyEverything$mouse(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        MouseButtonEvent event = new MouseButtonEvent(mouseX, mouseY, button);
        if (copyEverything$clickInput(event)) {
            cir.setReturnValue(true);
        }
    }

    @Override
    public boolean copyEverything$clickInput(MouseButtonEvent event) {
        if (!copyEverything$held) {
            // A fresh press outside a hold clears any stale bit for that button before it is
            // judged.
            copyEverything$consumedButtons &= ~(1 << event.button());
        }
        // The mouse binding starts a hold at the click position, which also tries to freeze the
        // tooltip there.
        if (!copyEverything$held && CopyChatKey.matchesMouse(event)) {
            copyEverything$held = true;
            copyEverything$pointer(event.x(), event.y());
        } else if (copyEverything$held && copyEverything$tooltip != null) {
            // Palette clicks are consumed before selection, so they never start or extend a text
            // selection.
            if (copyEverything$tooltip.paletteClick(event.x(), event.y(), event.button())) {
                copyEverything$consumedButtons |= 1 << event.button();
                return true;
            }
            if (event.button() == InputConstants.MOUSE_BUTTON_LEFT) {
                copyEverything$tooltip.begin(event.x(), event.y());
            }
            if (event.button() == InputConstants.MOUSE_BUTTON_RIGHT) {
                copyEverything$tooltip.copy(minecraft);
            }
        }
        // Every press during a hold is swallowed and marked, including the press that started it,
        // so its release is swallowed too.
        if (copyEverything$held) {
            copyEverything$consumedButtons |= 1 << event.button();
            return true;
        }
        return false;
    }

    @Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
    private void copyEverything$drag(double mouseX, double mouseY, int button, double dx, double dy,
                                     CallbackInfoReturnable<Boolean> cir) {
        MouseButtonEvent event = new MouseButtonEvent(mouseX, mouseY, button);
        if (copyEverything$dragInput(event)) {
            cir.setReturnValue(true);
        }
    }

    @Override
    public boolean copyEverything$dragInput(MouseButtonEvent event) {
        // Passes through only when not holding and this button's press was not swallowed; left
        // drags extend the frozen selection.
        if (!copyEverything$held && (copyEverything$consumedButtons & (1 << event.button())) == 0) {
            return false;
        }
        if (event.button() == InputConstants.MOUSE_BUTTON_LEFT && copyEverything$tooltip != null) {
            copyEverything$tooltip.drag(event.x(), event.y());
        }
        return true;
    }

    @Inject(method = "mouseReleased", at = @At("HEAD"), cancellable = true)
    private void copyEverything$release(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        MouseButtonEvent event = new MouseButtonEvent(mouseX, mouseY, button);
        if (copyEverything$releaseInput(event)) {
            cir.setReturnValue(true);
        }
    }

    @Override
    public boolean copyEverything$releaseInput(MouseButtonEvent event) {
        // The bit is read and then cleared, so each swallowed press swallows exactly one release.
        // For example, a hold started by button 3 sets bit 8, and releasing button 3 is consumed
        // and ends the hold.
        boolean consumed = (copyEverything$consumedButtons & (1 << event.button())) != 0;
        copyEverything$consumedButtons &= ~(1 << event.button());
        if (!copyEverything$held && !consumed) {
            return false;
        }
        if (event.button() == InputConstants.MOUSE_BUTTON_LEFT && copyEverything$tooltip != null) {
            copyEverything$tooltip.release(event.x(), event.y());
        }
        if (CopyChatKey.matchesMouse(event)) {
            copyEverything$end();
            copyEverything$cancelled = false;
        }
        return true;
    }

    @Override
    public void resize(Minecraft client, int width, int height) {
        // The frozen tooltip was laid out for the old screen size, so it is dropped before super
        // resizes.
        copyEverything$end();
        super.resize(client, width, height);
    }

    @Inject(method = "removed", at = @At("HEAD"))
    private void copyEverything$removed(CallbackInfo ci) {
        // A full reset so no bit, hold or Escape block carries over to a later opening.
        copyEverything$end();
        copyEverything$consumedButtons = 0;
        copyEverything$cancelled = false;
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void copyEverything$tick(CallbackInfo ci) {
        // Once the window loses focus the key release may never arrive, so the hold ends here
        // instead.
        if (copyEverything$held && !minecraft.isWindowActive()) {
            copyEverything$end();
            copyEverything$cancelled = false;
        }
    }
}
