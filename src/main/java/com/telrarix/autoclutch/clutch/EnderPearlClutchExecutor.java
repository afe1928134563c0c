package com.telrarix.autoclutch.clutch;

import com.telrarix.autoclutch.camera.CameraController;

import net.minecraft.world.InteractionHand;

/**
 * Ender Pearl Clutch: Snap to the exact landing block, right-click, release camera.
 */
public class EnderPearlClutchExecutor implements IClutchExecutor {

    private boolean finished = false;

    @Override
    public ClutchType getType() { return ClutchType.ENDER_PEARL; }

    @Override
    public boolean canExecute(ClutchContext ctx) {
        return ctx.config.enderPearlClutch;
    }

    @Override
    public boolean shouldExecuteNow(ClutchContext ctx) {
        // With enderPearlLeadTicks 3, the late trigger fires at 5 ticks to impact.
        double dropY = ctx.player.getY() - ctx.impact.impactY;
        // Start between 4 and 8 blocks above the ground,
        // or when about to hit the ground
        return (dropY <= 8 && dropY >= 4) || ctx.impact.ticksToImpact <= ctx.config.enderPearlLeadTicks + 2;
    }

    @Override
    public boolean execute(ClutchContext ctx) {
        // Nothing here selects the pearl. Whatever is in the main hand at this point gets used.
        if (ctx.client.gameMode == null) return false;

        // Snap camera to the predicted landing spot
        CameraController.snapToTarget(ctx.player);

        // Throw the ender pearl
        ctx.client.gameMode.useItem(ctx.player, InteractionHand.MAIN_HAND);
        swingHand(ctx.player, InteractionHand.MAIN_HAND);

        // Release camera immediately — resume normal look
        CameraController.release();

        // Marked done in the same call, which is why tick has nothing to do.
        finished = true;
        return true;
    }

    @Override
    public void tick(ClutchContext ctx) {
        // One-tick action
    }

    @Override
    public boolean isFinished(ClutchContext ctx) { return finished; }

    @Override
    public void cleanup() {
        finished = false;
        CameraController.release();
    }
}
