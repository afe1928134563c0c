/*
 * Saves a fall with a boat in two phases. execute uses the held item on the top face of the impact
 * block. For up to 4 ticks afterwards, tick then searches within 3 blocks for boat entities and
 * interacts with them to mount. The clutch is finished once the player rides something or the tick
 * limit is reached, and cleanup resets all three fields because the single instance is reused.
 */
package com.telrarix.autoclutch.clutch;

import com.telrarix.autoclutch.camera.CameraController;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class BoatClutchExecutor implements IClutchExecutor {
    /**
     * placed gates tick, so no search happens before execute has run.
     */
    private boolean placed = false;
    private boolean finished = false;
    private int ticksSincePlacement = 0;

    @Override
    public ClutchType getType() {
        return ClutchType.BOAT;
    }

    @Override
    public boolean canExecute(ClutchContext ctx) {
        return ctx.config.boatClutch;
    }

    @Override
    public boolean shouldExecuteNow(ClutchContext ctx) {
        double distanceToGround = ctx.player.getY() - ctx.impact.impactY;
        double nextDist = distanceToGround + ctx.player.getDeltaMovement().y;
        return (distanceToGround <= 3.8 && distanceToGround >= 1.5) || 
               nextDist <= 1.2 || 
               ctx.impact.ticksToImpact <= 2;
    }

    @Override
    public boolean execute(ClutchContext ctx) {
        if (ctx.client.gameMode == null) return false;
        
        // Snap camera to the aim target
        CameraController.snapToTarget(ctx.player);

        // Always the top face, since the boat is placed on top of the landing block.
        BlockHitResult hitResult = new BlockHitResult(ctx.impact.hitVec, Direction.UP, ctx.impact.impactPos, false);
        InteractionResult result = ctx.client.gameMode.useItemOn(ctx.player, InteractionHand.MAIN_HAND, hitResult);
        
        if (result == InteractionResult.PASS) {
            ctx.client.gameMode.useItem(ctx.player, InteractionHand.MAIN_HAND);
        }

        swingHand(ctx.player, InteractionHand.MAIN_HAND);
        placed = true;
        ticksSincePlacement = 0;
        return true;
    }

    @Override
    public void tick(ClutchContext ctx) {
        // Does nothing before placement or after finishing.
        if (!placed || finished) return;
        ticksSincePlacement++;

        // Look for placed boat entity near player
        AABB searchBox = ctx.player.getBoundingBox().inflate(3.0);
        // The box grows 3 blocks on every side; the player itself is excluded from the search, and
        // the rest are filtered with isBoatEntity.
        List<Entity> entities = ctx.level.getEntities(ctx.player, searchBox, this::isBoatEntity);
        
        // Tries each boat found in turn and stops at the first one that leaves the player riding.
        for (Entity boat : entities) {
            if (ctx.client.gameMode != null) {
                // Interact with boat to enter it
                ctx.client.gameMode.interact(ctx.player, boat, new EntityHitResult(boat), InteractionHand.MAIN_HAND);
                swingHand(ctx.player, InteractionHand.MAIN_HAND);
                
                // If mounted, we are safe!
                if (ctx.player.isPassenger()) {
                    CameraController.release();
                    finished = true;
                    break;
                }
            }
        }

        // Safety check to prevent hanging forever
        if (ticksSincePlacement >= 4) {
            CameraController.release();
            finished = true;
        }
    }

    private boolean isBoatEntity(Entity entity) {
        if (entity instanceof AbstractBoat) return true;
        // Types that don't extend AbstractBoat are still accepted when their registry path
        // contains "boat" or "raft".
        String path = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).getPath();
        return path.contains("boat") || path.contains("raft");
    }

    @Override
    public boolean isFinished(ClutchContext ctx) {
        // Riding anything counts as done, even before tick has set finished.
        return finished || ctx.player.isPassenger();
    }

    @Override
    public void cleanup() {
        placed = false;
        finished = false;
        ticksSincePlacement = 0;
        CameraController.release();
    }
}
