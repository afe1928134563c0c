package com.telrarix.autoclutch.clutch;

import com.telrarix.autoclutch.camera.CameraController;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Lava Bucket Clutch: WHEN FALLING, snap to EXACT landing position → right-click lava → retrieve.
 * Execute at 1.5-3.8 blocks above ground with 1-tick landing window.
 * Requires Fire Resistance effect or being in the Nether.
 */
public class LavaClutchExecutor implements IClutchExecutor {

    /**
     * placed gates tick and retrieve. finished is set once retrieval has been tried.
     */
    private boolean placed = false;
    private boolean finished = false;
    private BlockPos placedLavaPos = null;
    private int landingTicks = 0;

    @Override
    public ClutchType getType() { return ClutchType.LAVA_BUCKET; }

    @Override
    public boolean canExecute(ClutchContext ctx) {
        if (!ctx.config.lavaClutch) return false;
        // Only with Fire Resistance or in the Nether
        return ctx.player.hasEffect(MobEffects.FIRE_RESISTANCE) || ctx.isNether;
    }

    @Override
    public boolean shouldExecuteNow(ClutchContext ctx) {
        double groundDist = ctx.player.getY() - ctx.impact.impactY;
        // Vertical velocity is negative while falling, so this predicts next tick's height. Height
        // 2.0 with dy -0.9 gives 1.1, which is ≤ 1.2 and triggers.
        double forecastDist = groundDist + ctx.player.getDeltaMovement().y;
        return (groundDist <= 3.8 && groundDist >= 1.5) || forecastDist <= 1.2 || ctx.impact.ticksToImpact <= 2;
    }

    @Override
    public boolean execute(ClutchContext ctx) {
        if (ctx.client.gameMode == null) return false;

        // Snap camera to exact landing block
        CameraController.snapToTarget(ctx.player);

        // Right-click on the landing block directly to place lava above it
        BlockHitResult hitResult = new BlockHitResult(
                ctx.impact.hitVec,
                Direction.UP,
                ctx.impact.impactPos,
                false
        );
        // Clicks the top face of the impact block. Only a PASS result falls back to an in-air use.
        InteractionResult blockResult = ctx.client.gameMode.useItemOn(ctx.player, InteractionHand.MAIN_HAND, hitResult);
        
        if (blockResult == InteractionResult.PASS) {
            ctx.client.gameMode.useItem(ctx.player, InteractionHand.MAIN_HAND);
        }
        swingHand(ctx.player, InteractionHand.MAIN_HAND);

        // Camera release is instant (no smooth pull-back)
        CameraController.release();

        // The lava goes into the block above the impact block. retrieve aims its click here.
        placedLavaPos = ctx.impact.impactPos.above();

        placed = true;
        landingTicks = 0;
        return true;
    }

    @Override
    public void tick(ClutchContext ctx) {
        if (!placed || finished) return;

        // Retrieve once in lava, grounded, or with no fall distance left
        boolean isSafeToRetrieve = ctx.player.isInLava() || ctx.player.onGround() || ctx.player.fallDistance == 0.0;
        if (isSafeToRetrieve) {
            landingTicks++;
            // The counter is at least 1 right after the increment, so retrieval happens on the
            // first tick the condition holds.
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

        // Falls back to the player's own block when no position was recorded.
        BlockPos targetPos = placedLavaPos != null ? placedLavaPos : ctx.player.blockPosition();
        BlockHitResult hitResult = new BlockHitResult(
                ctx.player.position(),
                Direction.UP,
                targetPos,
                false
        );
        // Both a block click and an air use are sent. The hit vector is the player's position, not
        // the block face.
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
        placedLavaPos = null;
        landingTicks = 0;
        CameraController.release();
    }
}
