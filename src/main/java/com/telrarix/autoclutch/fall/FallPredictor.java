/*
 * Predicts where and when a falling player lands. predict first casts rays toward the world's
 * bottom, one from the position and then one per bounding-box corner, tilted by the horizontal
 * velocity; only if all miss does it step the trajectory tick by tick under gravity and drag. Both
 * paths count ticks with the same per-tick motion model, and a miss in both yields
 * PredictedImpact.none().
 */
package com.telrarix.autoclutch.fall;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class FallPredictor {

    /**
     * Each tick velocity loses 0.08 and is then scaled by 0.98; repeated, this approaches -3.92,
     * the value used as the cap.
     */
    private static final double GRAVITY = 0.08;
    private static final double AIR_DRAG = 0.98;
    private static final double TERMINAL_VELOCITY = -3.92;

    public static PredictedImpact predict(LocalPlayer player, ClientLevel level) {
        if (player == null || level == null) return PredictedImpact.none();

        Vec3 pos = player.position();
        Vec3 velocity = player.getDeltaMovement();

        // First try a direct downward raycast to find ground quickly
        PredictedImpact groundHit = findGround(player, level, pos, velocity);
        if (groundHit.hasGround) return groundHit;

        // If nothing found straight down (void or chasm), simulate the trajectory
        return simulateTrajectory(player, level, pos, velocity);
    }

    private static PredictedImpact findGround(LocalPlayer player, ClientLevel level, Vec3 pos, Vec3 velocity) {
        // Cast down to the bottom of the world, shifted by the horizontal velocity
        double bottomY = level.getMinY();
        double currentY = pos.y;
        // The drop feeds only the tick estimate and is at least 10 blocks; example: 64 blocks
        // above the bottom gives sqrt(2 * 64 / 0.08) = 40 ticks, with 100 as the ceiling.
        double maxDrop = Math.max(10.0, currentY - bottomY);

        // Use simple physics: how many ticks before we hit bottom?
        // d = g * t^2 / 2 → t = sqrt(2 * distance / g)
        double estimatedFallTicks = Math.min(100.0, Math.sqrt(2.0 * maxDrop / GRAVITY));
        // The end point is shifted by velocity times at most 20 ticks, so a vx of 0.3 moves the
        // target 6 blocks along x.
        double targetX = pos.x + velocity.x * Math.min(estimatedFallTicks, 20);
        double targetZ = pos.z + velocity.z * Math.min(estimatedFallTicks, 20);

        Vec3 end = new Vec3(targetX, bottomY, targetZ);

        ClipContext context = new ClipContext(
            pos, end,
            ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE,
            player
        );

        BlockHitResult hit = level.clip(context);

        if (hit.getType() == HitResult.Type.BLOCK) {
            double impactY = hit.getLocation().y;
            double totalFallDistance = player.fallDistance + Math.max(0, currentY - impactY);

            // Calculate realistic ticks to impact using our physics simulation
            int ticksToImpact = calculateTicksToDistance(currentY - impactY, velocity.y);

            return new PredictedImpact(
                hit.getBlockPos(),
                hit.getDirection(),
                hit.getLocation(),
                ticksToImpact,
                totalFallDistance,
                impactY,
                true
            );
        }

        // Cast from all four bottom corners of player bounding box toward ground for wider coverage
        AABB bb = player.getBoundingBox();
        // Offsets of the four bottom corners from the position; the corner rays run parallel to
        // the first ray, and the first corner that hits is returned, not the highest hit.
        double[][] offsets = {
            {bb.minX - pos.x, bb.minZ - pos.z},
            {bb.maxX - pos.x, bb.minZ - pos.z},
            {bb.minX - pos.x, bb.maxZ - pos.z},
            {bb.maxX - pos.x, bb.maxZ - pos.z}
        };

        for (double[] off : offsets) {
            Vec3 cornerStart = new Vec3(pos.x + off[0], pos.y, pos.z + off[1]);
            Vec3 cornerEnd = new Vec3(targetX + off[0], bottomY, targetZ + off[1]);

            ClipContext cornerCtx = new ClipContext(
                cornerStart, cornerEnd,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
            );

            BlockHitResult cornerHit = level.clip(cornerCtx);
            if (cornerHit.getType() == HitResult.Type.BLOCK) {
                double impactY = cornerHit.getLocation().y;
                double totalFallDistance = player.fallDistance + Math.max(0, currentY - impactY);
                int ticksToImpact = calculateTicksToDistance(currentY - impactY, velocity.y);

                return new PredictedImpact(
                    cornerHit.getBlockPos(),
                    cornerHit.getDirection(),
                    cornerHit.getLocation(),
                    ticksToImpact,
                    totalFallDistance,
                    impactY,
                    true
                );
            }
        }

        return PredictedImpact.none();
    }

    /**
     * Counts ticks until the summed per-tick speed covers the distance, moving before applying
     * gravity and drag; example: 3 blocks from rest returns 10, the running total going 0, 0.08,
     * 0.23, 0.46, 0.77, 1.15, 1.59, 2.11, 2.69, 3.35.
     */
    private static int calculateTicksToDistance(double distance, double currentVelY) {
        if (distance <= 0) return 0;

        double simulatedY = 0;
        double vy = currentVelY;

        for (int t = 1; t <= 120; t++) {
            simulatedY += Math.abs(vy);
            vy = (vy - GRAVITY) * AIR_DRAG;
            // The clamp only acts when the starting speed is already past -3.92, since the update
            // on its own never crosses it.
            if (vy < TERMINAL_VELOCITY) vy = TERMINAL_VELOCITY;

            if (simulatedY >= distance) return t;
        }

        // Beyond 120 ticks, the rest falls at terminal speed: for example, 500 blocks from rest
        // gives 120 + ceil((500 - 291.75) / 3.92) = 174.
        return 120 + (int) Math.ceil((distance - simulatedY) / Math.max(0.5, Math.abs(TERMINAL_VELOCITY)));
    }

    /**
     * Steps up to 80 ticks, raycasting each segment from one simulated position to the next so
     * ground between positions is not skipped; a hit reports the tick count as ticksToImpact.
     */
    private static PredictedImpact simulateTrajectory(LocalPlayer player, ClientLevel level, Vec3 pos, Vec3 velocity) {
        Vec3 simPos = pos;
        Vec3 simVel = velocity;
        double totalSimFall = player.fallDistance;

        for (int tick = 1; tick <= 80; tick++) {
            Vec3 nextPos = simPos.add(simVel);

            ClipContext context = new ClipContext(
                simPos, nextPos,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
            );

            BlockHitResult hit = level.clip(context);

            if (hit.getType() == HitResult.Type.BLOCK) {
                // Measured from the starting height pos.y rather than simPos, so this adds the
                // whole simulated drop.
                totalSimFall += Math.max(0, pos.y - hit.getLocation().y);

                return new PredictedImpact(
                    hit.getBlockPos(),
                    hit.getDirection(),
                    hit.getLocation(),
                    tick,
                    totalSimFall,
                    hit.getLocation().y,
                    true
                );
            }

            simPos = nextPos;
            simVel = new Vec3(
                simVel.x * AIR_DRAG,
                Math.max((simVel.y - GRAVITY) * AIR_DRAG, TERMINAL_VELOCITY),
                simVel.z * AIR_DRAG
            );
        }

        return PredictedImpact.none();
    }
}
