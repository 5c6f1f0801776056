/*
 * Routes input on the creative inventory past that screen's own key and mouse handling to the
 * parent container-screen handling when a container selection is held or the select binding is
 * used. Every routed event also clears the creative scrollbar's scrolling flag, so a selection
 * drag is never read as a scroll drag. The selection state is reached by casting the screen itself
 * to ContainerSelectionAccess. Resizing resets that state, and while it reports a tooltip, the
 * mouse position handed to render is moved out of reach.
 */
package dev.dorvovio.copyeverything.client.mixin;

import dev.dorvovio.copyeverything.client.ContainerSelectionAccess;
import dev.dorvovio.copyeverything.client.CopyChatKey;
import dev.dorvovio.copyeverything.client.compat.KeyEvent;
import dev.dorvovio.copyeverything.client.compat.MouseButtonEvent;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CreativeModeInventoryScreen.class)
abstract class CreativeScreenMixin extends AbstractContainerScreen<AbstractContainerMenu> {
    @Shadow private boolean scrolling;

    protected CreativeScreenMixin(AbstractContainerMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    /**
     * The cast succeeds only if the screen also implements ContainerSelectionAccess, which this
     * class does not declare; otherwise it throws ClassCastException.
     */
    @Unique private ContainerSelectionAccess copyEverything$selection() {
        return (ContainerSelectionAccess) this;
    }

    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void copyEverything$key(int key, int scancode, int modifiers,
            CallbackInfoReturnable<Boolean> cir) {
        var e = new KeyEvent(key, scancode, modifiers);
        var copy = CopyChatKey.isCopy(e);
        // Falls through to the creative screen's own handling unless a selection is held, or the
        // key matches a bound select key that is not also copy, cut, paste, select-all or escape.
        // While nothing is held, those keys stay with the creative screen.
        if (!copyEverything$selection().copyEverything$held()
                && (CopyChatKey.SELECT.isUnbound() || !CopyChatKey.matches(e) || copy
                        || e.isCut() || e.isPaste() || e.isSelectAll() || e.isEscape())) return;
        scrolling = false;
        // super resolves to the parent class's keyPressed, so the creative screen's own key code
        // is skipped and the parent's result becomes the return value.
        cir.setReturnValue(super.keyPressed(e.key(), e.scancode(), e.modifiers()));
    }

    @Inject(method = "charTyped", at = @At("HEAD"), cancellable = true)
    private void copyEverything$character(char chr, int modifiers,
            CallbackInfoReturnable<Boolean> cir) {
        if (copyEverything$selection().copyEverything$blocksText())
            cir.setReturnValue(true);
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void copyEverything$click(double x, double y, int button,
            CallbackInfoReturnable<Boolean> cir) {
        var e = new MouseButtonEvent(x, y, button);
        // A click is taken over when a selection is held or the button matches the select binding,
        // even if nothing is held yet.
        if (!copyEverything$selection().copyEverything$held() && !CopyChatKey.matchesMouse(e)) return;
        scrolling = false;
        cir.setReturnValue(super.mouseClicked(e.x(), e.y(), e.button()));
    }

    @Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
    private void copyEverything$drag(double x, double y, int button, double deltaX, double deltaY,
            CallbackInfoReturnable<Boolean> cir) {
        var e = new MouseButtonEvent(x, y, button);
        // Drags and releases also stay routed for a button that copyEverything$consumed reports.
        // The rest of a gesture then follows its press even after the held state ends.
        if (copyEverything$selection().copyEverything$held()
                || copyEverything$selection().copyEverything$consumed(e.button())) {
            scrolling = false;
            cir.setReturnValue(super.mouseDragged(e.x(), e.y(), e.button(), deltaX, deltaY));
        }
    }

    @Inject(method = "mouseReleased", at = @At("HEAD"), cancellable = true)
    private void copyEverything$release(double x, double y, int button,
            CallbackInfoReturnable<Boolean> cir) {
        var e = new MouseButtonEvent(x, y, button);
        if (copyEverything$selection().copyEverything$held()
                || copyEverything$selection().copyEverything$consumed(e.button())) {
            scrolling = false;
            cir.setReturnValue(super.mouseReleased(e.x(), e.y(), e.button()));
        }
    }

    @Inject(method = "resize", at = @At("HEAD"))
    private void copyEverything$resize(CallbackInfo ci) {
        // Resetting before the resize runs drops any selection whose coordinates belong to the old
        // layout.
        copyEverything$selection().copyEverything$reset();
        scrolling = false;
    }

    @ModifyVariable(method = "render", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private int copyEverything$hoverX(int mouseX) {
        // Ordinal 0 is the first int argument of render, the mouse x. While a tooltip shows it
        // becomes -10000, so hover checks in this render stop following the real pointer.
        return copyEverything$selection().copyEverything$hasTooltip() ? -10000 : mouseX;
    }

    @ModifyVariable(method = "render", at = @At("HEAD"), argsOnly = true, ordinal = 1)
    private int copyEverything$hoverY(int mouseY) {
        // Ordinal 1 is the mouse y, replaced under the same condition.
        return copyEverything$selection().copyEverything$hasTooltip() ? -10000 : mouseY;
    }
}
