/*
 * Brackets what the selection draws on top of a frame: pushLayer raises a pose entry above the
 * screen and its tooltips, and popLayer removes it again, so the pose stack stays balanced.
 */
package dev.dorvovio.copyeverything.client;

import net.minecraft.client.gui.GuiGraphics;

public final class GuiCompat {
    /**
     * Tooltips draw at z 400, so 500 puts the selection above them.
     */
    private static final float LAYER_Z = 500.0F;

    private GuiCompat() {
    }

    public static void pushLayer(GuiGraphics graphics) {
        graphics.pose().pushPose();
        graphics.pose().translate(0.0F, 0.0F, LAYER_Z);
    }

    public static void popLayer(GuiGraphics graphics) {
        graphics.pose().popPose();
    }
}
