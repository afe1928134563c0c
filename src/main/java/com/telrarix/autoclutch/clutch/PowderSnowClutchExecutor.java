/*
 * Places powder snow on the top face of the predicted landing block during the fall, then picks it
 * back up once the player has landed. execute records the block above the landing block and sets
 * placed; tick then waits until the player is on the ground or has no fall distance, calls
 * retrieve on the first such tick and marks the clutch finished.
 */
package com.telrarix.autoclutch.clutch;

import com.telrarix.autoclutch.camera.CameraController;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Powder Snow Bucket Clutch: snap to exact landing position → right-click snow → retrieve after landing.
 * Execute at 1.5-3.8 blocks above the landing zone with 1-tick retrieval window.
 */
public class PowderSnowClutchExecutor implements IClutchExecutor {

    private boolean placed = false;
    private boolean finished = false;
    /**
     * The block above the clicked landing block, where retrieve aims; null until execute runs and
     * again after cleanup.
     */
    private BlockPos placedSnowPos = null;
    private int landingTicks = 0;

    @Override
    public ClutchType getType() { return ClutchType.POWDER_SNOW_BUCKET; }

    @Override
    public boolean canExecute(ClutchContext ctx) {
        return ctx.config.powderSnowClutch;
    }

    @Override
    public boolean shouldExecuteNow(ClutchContext ctx) {
        double groundDist = ctx.player.getY() - ctx.impact.impactY;
        double forecastDist = groundDist + ctx.player.getDeltaMovement().y;
        // Triggers at 1.5 to 3.8 blocks above the landing height, or by forecast (3.0 blocks up
        // falling at -2.0 per tick gives 1.0), or with at most 2 ticks to impact.
        return (groundDist <= 3.8 && groundDist >= 1.5) || forecastDist <= 1.2 || ctx.impact.ticksToImpact <= 2;
    }

    @Override
    public boolean execute(ClutchContext ctx) {
        if (ctx.client.gameMode == null) return false;

        // Snap to exact landing spot immediately
        CameraController.snapToTarget(ctx.player);

        // Right-click at the landing position
        BlockHitResult hitResult = new BlockHitResult(
                ctx.impact.hitVec,
                Direction.UP,
                ctx.impact.impactPos,
                false
        );
        InteractionResult blockResult = ctx.client.gameMode.useItemOn(ctx.player, InteractionHand.MAIN_HAND, hitResult);
        if (blockResult == InteractionResult.PASS) {
            ctx.client.gameMode.useItem(ctx.player, InteractionHand.MAIN_HAND);
        }
        swingHand(ctx.player, InteractionHand.MAIN_HAND);

        // Camera release is instant
        CameraController.release();

        placedSnowPos = ctx.impact.impactPos.above();

        placed = true;
        landingTicks = 0;
        return true;
    }

    @Override
    public void tick(ClutchContext ctx) {
        if (!placed || finished) return;

        // Retrieve bucket on the very next tick after landing
        boolean isLandedOrGrounded = ctx.player.onGround() || ctx.player.fallDistance == 0.0;
        // There is no in-snow check here, unlike the water clutch; a zero fall distance alone also
        // counts, and since landingTicks starts at 0 the first qualifying tick already reaches 1
        // and retrieves.
        if (isLandedOrGrounded) {
            landingTicks++;
            if (landingTicks >= 1) {
                retrieve(ctx);
                finished = true;
            }
        }
    }

    @Override
    public boolean requiresRetrieval() { return true; }

    @Override
    public void retrieve(ClutchContext ctx) {
        if (!placed || ctx.client.gameMode == null) return;

        // If execute never recorded a position, the block at the player's feet is clicked instead.
        BlockPos targetPos = placedSnowPos != null ? placedSnowPos : ctx.player.blockPosition();
        BlockHitResult hitResult = new BlockHitResult(
                ctx.player.position(),
                Direction.UP,
                targetPos,
                false
        );
        // A block click and a plain use are both sent every time, with the player's own position
        // as the hit point.
        ctx.client.gameMode.useItemOn(ctx.player, InteractionHand.MAIN_HAND, hitResult);
        ctx.client.gameMode.useItem(ctx.player, InteractionHand.MAIN_HAND);
        swingHand(ctx.player, InteractionHand.MAIN_HAND);
    }

    @Override
    public boolean isFinished(ClutchContext ctx) { return finished; }

    @Override
    public void cleanup() {
        placed = false;
        finished = false;
        placedSnowPos = null;
        landingTicks = 0;
        CameraController.release();
    }
}
