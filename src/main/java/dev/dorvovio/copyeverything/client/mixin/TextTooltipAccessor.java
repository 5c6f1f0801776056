/*
 * Exposes the private text sequence of a text tooltip line. The interface is public so code
 * outside this package can cast to it.
 */
package dev.dorvovio.copyeverything.client.mixin;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ClientTextTooltip.class)
public interface TextTooltipAccessor {
    @Accessor("text")
    FormattedCharSequence copyEverything$text();
}
