/*
 * Wind charge clutch: allowed while windChargeClutch is on, due when the player is 2.5 to 5.5
 * blocks above the predicted impact height or within 4 ticks of it, and carried out whole in one
 * execute call. The finished flag stays true from then until cleanup clears it, so one instance
 * can serve fall after fall.
 */
package com.telrarix.autoclutch.clutch;

import com.telrarix.autoclutch.camera.CameraController;

import net.minecraft.world.InteractionHand;

public class WindChargeClutchExecutor implements IClutchExecutor {

    private boolean finished = false;

    @Override
    public ClutchType getType() {
        return ClutchType.WIND_CHARGE;
    }

    @Override
    public boolean canExecute(ClutchContext ctx) {
        return ctx.config.windChargeClutch;
    }

    @Override
    public boolean shouldExecuteNow(ClutchContext ctx) {
        double distanceToGround = ctx.player.getY() - ctx.impact.impactY;
        // Example: Y 70 over impactY 66 gives 4, inside the band, so it fires; at 8 blocks up it
        // waits unless ticksToImpact is 4 or less.
        return (distanceToGround <= 5.5 && distanceToGround >= 2.5) || ctx.impact.ticksToImpact <= 4;
    }

    @Override
    public boolean execute(ClutchContext ctx) {
        if (ctx.client.gameMode == null) return false;

        // Snap the camera before using the item
        CameraController.snapToTarget(ctx.player);

        ctx.client.gameMode.useItem(ctx.player, InteractionHand.MAIN_HAND);
        swingHand(ctx.player, InteractionHand.MAIN_HAND);

        CameraController.release();
        finished = true;
        return true;
    }

    @Override
    public void tick(ClutchContext ctx) {}

    @Override
    public boolean isFinished(ClutchContext ctx) {
        return finished;
    }

    @Override
    public void cleanup() {
        finished = false;
        CameraController.release();
    }
}
