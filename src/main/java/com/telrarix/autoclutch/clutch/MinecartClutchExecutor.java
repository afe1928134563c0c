/*
 * Places a minecart on the predicted landing block and then, over the following ticks, tries to
 * ride any minecart near the player. execute must run first, since tick does nothing until placed
 * is set. tick keeps scanning until the player is a passenger or four ticks have passed; execute
 * never calls release, so tick releases the camera when it finishes.
 */
package com.telrarix.autoclutch.clutch;

import com.telrarix.autoclutch.camera.CameraController;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Minecart Clutch:
 * 1. Snap to landing block → right-click (place minecart)
 * 2. Detect the minecart entity, right-click entity (board)
 * Entities whose registry id contains "minecart" are accepted as well.
 */
public class MinecartClutchExecutor implements IClutchExecutor {

    private boolean placed = false;
    private boolean finished = false;
    /**
     * Counts tick calls after execute and drives the four-tick give-up.
     */
    private int ticksSincePlacement = 0;

    @Override
    public ClutchType getType() { return ClutchType.MINECART; }

    @Override
    public boolean canExecute(ClutchContext ctx) {
        return ctx.config.minecartClutch;
    }

    @Override
    public boolean shouldExecuteNow(ClutchContext ctx) {
        // Falling makes deltaMovement y negative, so forecastDist is the height expected after one
        // more tick: 4.5 blocks up at -3.5 per tick gives 1.0, which triggers even though 4.5 is
        // outside 1.5 to 3.8.
        double groundDist = ctx.player.getY() - ctx.impact.impactY;
        double forecastDist = groundDist + ctx.player.getDeltaMovement().y;
        return (groundDist <= 3.8 && groundDist >= 1.5) || forecastDist <= 1.2 || ctx.impact.ticksToImpact <= 2;
    }

    @Override
    public boolean execute(ClutchContext ctx) {
        if (ctx.client.gameMode == null) return false;

        CameraController.snapToTarget(ctx.player);

        // Place minecart at landing position
        BlockHitResult hitResult = new BlockHitResult(
                ctx.impact.hitVec,
                Direction.UP,
                ctx.impact.impactPos,
                false
        );
        InteractionResult result = ctx.client.gameMode.useItemOn(ctx.player, InteractionHand.MAIN_HAND, hitResult);
        // PASS means the block click did nothing, so a plain use in the air is tried instead.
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
        if (!placed || finished) return;

        ticksSincePlacement++;

        // Scan for newly placed minecart entities in range
        AABB searchBox = ctx.player.getBoundingBox().inflate(3);
        // Every minecart within 3 blocks of the player's box is a candidate, not only the one just
        // placed; the player itself is excluded.
        List<Entity> vehicles = ctx.level.getEntities(ctx.player, searchBox, this::isMinecartEntity);

        for (Entity vehicle : vehicles) {
            if (ctx.client.gameMode != null) {
                ctx.client.gameMode.interact(ctx.player, vehicle, new EntityHitResult(vehicle), InteractionHand.MAIN_HAND);
                swingHand(ctx.player, InteractionHand.MAIN_HAND);
                // The loop stops at the first minecart that leaves the player riding.
                if (ctx.player.isPassenger()) {
                    CameraController.release();
                    finished = true;
                    return;
                }
            }
        }

        // Give up after 4 ticks if not boarded
        if (ticksSincePlacement >= 4) {
            CameraController.release();
            finished = true;
        }
    }

    private boolean isMinecartEntity(Entity entity) {
        if (entity instanceof AbstractMinecart) return true;
        String id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).getPath();
        return id.contains("minecart");
    }

    @Override
    public boolean isFinished(ClutchContext ctx) {
        // Riding any vehicle also counts as done, even before tick has run.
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
