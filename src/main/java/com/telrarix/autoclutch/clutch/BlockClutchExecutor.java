/*
 * Handles every block-like clutch type with one class per instance, each bound to one ClutchType.
 * canExecute reads that type's config flag, and shouldExecuteNow decides timing from the predicted
 * impact. execute then does the whole clutch in one shot: it snaps the camera, uses the held item
 * on the impact block and marks itself finished. Instances are registered once and reused across
 * falls, so cleanup must run before the next use.
 */
package com.telrarix.autoclutch.clutch;

import com.telrarix.autoclutch.camera.CameraController;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.BlockHitResult;

public class BlockClutchExecutor implements IClutchExecutor {
    private final ClutchType type;
    /**
     * Set by execute and cleared only by cleanup, so a reused instance reports finished until it
     * is cleaned up.
     */
    private boolean finished = false;

    public BlockClutchExecutor(ClutchType type) {
        this.type = type;
    }

    @Override
    public ClutchType getType() {
        return type;
    }

    @Override
    public boolean canExecute(ClutchContext ctx) {
        // Any type without a flag here, such as WATER_BUCKET, is never executable by this class.
        return switch (type) {
            case SLIME_BLOCK -> ctx.config.slimeClutch;
            case HAY_BALE -> ctx.config.hayBaleClutch;
            case HONEY_BLOCK -> ctx.config.honeyClutch;
            case COBWEB -> ctx.config.cobwebClutch;
            case LADDER -> ctx.config.ladderClutch;
            case SCAFFOLDING -> ctx.config.scaffoldingClutch;
            case VINES -> ctx.config.vinesClutch;
            case TWISTING_VINES -> ctx.config.twistingVinesClutch;
            case WEEPING_VINES -> ctx.config.weepingVinesClutch;
            case GLOW_LICHEN -> ctx.config.glowLichenClutch;
            case SWEET_BERRY_BUSH -> ctx.config.sweetBerryClutch;
            default -> false;
        };
    }

    @Override
    public boolean shouldExecuteNow(ClutchContext ctx) {
        // Example: player Y 70.0 and impactY 66.5 give 3.5, inside 1.5..3.8, so the answer is
        // true. At 5.0 with a Y velocity of -3.9, nextDist is 1.1 ≤ 1.2, so a fast fall that would
        // jump past the window in one tick still fires.
        double distanceToGround = ctx.player.getY() - ctx.impact.impactY;
        double nextDist = distanceToGround + ctx.player.getDeltaMovement().y;
        return (distanceToGround <= 3.8 && distanceToGround >= 1.5) || 
               nextDist <= 1.2 || 
               ctx.impact.ticksToImpact <= 2;
    }

    @Override
    public boolean execute(ClutchContext ctx) {
        if (ctx.client.gameMode == null) return false;
        
        // Falls back to the top face when the prediction carries no face.
        Direction face = ctx.impact.impactFace != null ? ctx.impact.impactFace : Direction.UP;
        
        // Snap camera to the aim target before interaction
        CameraController.snapToTarget(ctx.player);

        // Create interaction result
        BlockHitResult hitResult = new BlockHitResult(ctx.impact.hitVec, face, ctx.impact.impactPos, false);
        InteractionResult result = ctx.client.gameMode.useItemOn(ctx.player, InteractionHand.MAIN_HAND, hitResult);
        
        // PASS means the block-targeted use did nothing, so the item is then used without a block
        // target.
        if (result == InteractionResult.PASS) {
            ctx.client.gameMode.useItem(ctx.player, InteractionHand.MAIN_HAND);
        }

        swingHand(ctx.player, InteractionHand.MAIN_HAND);
        CameraController.release();
        finished = true;
        return true;
    }

    @Override
    public void tick(ClutchContext ctx) {
        // Blocks need no ongoing tick behavior
    }

    @Override
    public boolean isFinished(ClutchContext ctx) {
        return finished;
    }

    @Override
    public void cleanup() {
        finished = false;
        // Also releases the camera here, in case execute never ran.
        CameraController.release();
    }
}
