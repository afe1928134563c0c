/*
 * Immutable result of a landing prediction: the block and face hit, the exact hit point and
 * height, ticks until impact and the whole fall length. hasGround tells real hits apart from the
 * none() value.
 */
package com.telrarix.autoclutch.fall;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class PredictedImpact {

    public final BlockPos impactPos;
    public final Direction impactFace;
    public final Vec3 hitVec;
    public final int ticksToImpact;
    public final double totalFallDistance;
    public final double impactY;
    public final boolean hasGround;

    public PredictedImpact(BlockPos impactPos, Direction impactFace, Vec3 hitVec, int ticksToImpact, double totalFallDistance, double impactY, boolean hasGround) {
        this.impactPos = impactPos;
        this.impactFace = impactFace;
        this.hitVec = hitVec;
        this.ticksToImpact = ticksToImpact;
        this.totalFallDistance = totalFallDistance;
        this.impactY = impactY;
        this.hasGround = hasGround;
    }

    /**
     * Used when no landing is found: ticksToImpact is 999, so a check like ticksToImpact <= 4
     * fails, and position and height are zero, so callers must check hasGround first.
     */
    public static PredictedImpact none() {
        return new PredictedImpact(BlockPos.ZERO, Direction.UP, Vec3.ZERO, 999, 0.0, 0.0, false);
    }
}
