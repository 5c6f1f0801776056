/*
 * Stand-in for the game's AdvancementProgress: how many of an advancement's criteria are done.
 */
package net.minecraft.advancements;

import net.minecraft.network.chat.Component;

public class AdvancementProgress {
    private final int total;
    private int done;

    public AdvancementProgress(int total, int done) {
        this.total = total;
        this.done = done;
    }

    public boolean isDone() {
        return done >= total;
    }

    /** "done/total" while more than one criterion is still open, else none. */
    public Component getProgressText() {
        return total > 1 && !isDone() ? Component.literal(done + "/" + total) : null;
    }
}
