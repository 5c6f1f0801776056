/*
 * Targets the game renderer with an empty body, adding no members or injections.
 */
package dev.dorvovio.copyeverything.client.mixin;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(GameRenderer.class)
abstract class SelectionLayerMixin {}
