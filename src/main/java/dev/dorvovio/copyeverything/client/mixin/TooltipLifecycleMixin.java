/*
 * Notifies the tooltip selection at the start of every setScreen call, before the open screen is
 * replaced. This includes calls that close the screen or set the same screen again.
 */
package dev.dorvovio.copyeverything.client.mixin;

import dev.dorvovio.copyeverything.client.ScreenTooltipSelection;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
abstract class TooltipLifecycleMixin {
    @Inject(method = "setScreen", at = @At("HEAD"))
    private void copyEverything$screenChanged(CallbackInfo ci) {
        ScreenTooltipSelection.screenChanged();
    }
}
