package com.telrarix.autoclutch.clutch;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.component.SwingAnimation;

/**
 * Common interface for all clutch executors.
 * Each executor handles one clutch type: camera snap → action → release.
 */
public interface IClutchExecutor {

    /** Returns the type this executor handles. */
    ClutchType getType();

    /** Returns true if this clutch is currently usable (config enabled, required conditions met, etc.) */
    boolean canExecute(ClutchContext ctx);

    /** Returns true if the conditions for triggering are met. */
    boolean shouldExecuteNow(ClutchContext ctx);

    /**
     * Execute the clutch.
     * @return true if executed successfully
     */
    boolean execute(ClutchContext ctx);

    /**
     * Called each tick after execution.
     * Executors that need multi-tick logic override this.
     */
    void tick(ClutchContext ctx);

    /** Returns true if this executor retrieves its item after landing. */
    default boolean requiresRetrieval() { return false; }

    /** Retrieve the placed item after landing. Default: does nothing. */
    default void retrieve(ClutchContext ctx) {}

    /** Returns true if the full cycle (execute + retrieve + release) is done. */
    boolean isFinished(ClutchContext ctx);

    /** Reset internal state. */
    void cleanup();

    /** Helper to swing the player's hand with the default swing animation. */
    default void swingHand(LocalPlayer player, InteractionHand hand) {
        // A null player is skipped, so executors can pass ctx.player without their own check.
        if (player != null) {
            // Every executor calls this with the main hand right after its use, attack or interact
            // call.
            player.swing(hand, SwingAnimation.DEFAULT, false);
        }
    }
}
