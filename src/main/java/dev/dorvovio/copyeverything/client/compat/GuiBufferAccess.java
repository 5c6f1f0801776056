/*
 * Declares one getter that hands out a MultiBufferSource.BufferSource from whatever implements it.
 */
package dev.dorvovio.copyeverything.client.compat;

import net.minecraft.client.renderer.MultiBufferSource;

public interface GuiBufferAccess {
    MultiBufferSource.BufferSource copyEverything$buffers();
}
