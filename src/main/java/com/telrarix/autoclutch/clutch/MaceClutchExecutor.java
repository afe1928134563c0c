/*
 * Picks the nearest living, non-spectator entity in a box below the player and, once the player is
 * 1 to 4 blocks above it or about to land, aims at it and attacks it once. The target is cached in
 * a field: canExecute fills it, shouldExecuteNow and execute search again only when it is missing
 * or dead, and cleanup clears it.
 */
package com.telrarix.autoclutch.clutch;

import com.telrarix.autoclutch.camera.CameraController;

import java.util.Comparator;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Mace Clutch:
 * Searches beneath the player for a living entity target and attacks it.
 * Executes at 1-4 blocks above the target.
 */
public class MaceClutchExecutor implements IClutchExecutor {

    private boolean finished = false;
    private Entity targetEntity = null;

    @Override
    public ClutchType getType() { return ClutchType.MACE; }

    @Override
    public boolean canExecute(ClutchContext ctx) {
        if (!ctx.config.maceClutch) return false;
        // Besides the yes/no answer, this caches the target that the later shouldExecuteNow and
        // execute calls reuse.
        targetEntity = findTargetUnderneath(ctx);
        return targetEntity != null;
    }

    @Override
    public boolean shouldExecuteNow(ClutchContext ctx) {
        if (targetEntity == null || !targetEntity.isAlive()) {
            targetEntity = findTargetUnderneath(ctx);
        }
        if (targetEntity == null) return false;

        // Measured to the target's feet, not the ground: a player at y 73 over a target at y 70
        // gives 3.0, inside the window.
        double dropToTarget = ctx.player.getY() - targetEntity.getY();
        // Start between 1 and 4 blocks above the target, or when about to hit the ground
        return (dropToTarget <= 4.0 && dropToTarget >= 1.0) || ctx.impact.ticksToImpact <= 2;
    }

    @Override
    public boolean execute(ClutchContext ctx) {
        if (ctx.client.gameMode == null) return false;

        if (targetEntity == null || !targetEntity.isAlive()) {
            targetEntity = findTargetUnderneath(ctx);
        }
        if (targetEntity == null) return false;

        // Aim camera at the entity before attacking
        CameraController.beginSmoothLookAt(ctx.player, targetEntity.getBoundingBox().getCenter(), 3.0);
        // The aim is set before the attack, so the hit is sent with the camera on the target's
        // bounding-box centre.
        CameraController.snapToTarget(ctx.player);

        // Attack with Mace
        ctx.client.gameMode.attack(ctx.player, targetEntity);
        swingHand(ctx.player, InteractionHand.MAIN_HAND);

        CameraController.release();

        finished = true;
        return true;
    }

    private Entity findTargetUnderneath(ClutchContext ctx) {
        if (ctx.player == null || ctx.level == null) return null;

        double range = ctx.config.maceTargetRange;
        Vec3 pos = ctx.player.position();
        // The box is 5 blocks wide on x and z and reaches from range blocks below the feet to half
        // a block above them; with range 6 at y 70 it spans y 64 to 70.5.
        AABB searchBox = new AABB(
                pos.x - 2.5, pos.y - range, pos.z - 2.5,
                pos.x + 2.5, pos.y + 0.5, pos.z + 2.5
        );

        List<Entity> entities = ctx.level.getEntities(ctx.player, searchBox,
                e -> e instanceof LivingEntity && e.isAlive() && !e.isSpectator()
        );

        // The closest by squared distance wins; an empty list gives null, which makes canExecute
        // return false.
        return entities.stream()
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(ctx.player)))
                .orElse(null);
    }

    public Entity getTargetEntity() { return targetEntity; }

    @Override
    public void tick(ClutchContext ctx) {
        // One-tick action
    }

    @Override
    public boolean isFinished(ClutchContext ctx) { return finished; }

    @Override
    public void cleanup() {
        finished = false;
        // Clearing the target forces a fresh search on the next clutch.
        targetEntity = null;
        CameraController.release();
    }
}
