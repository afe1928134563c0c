// Stand-in for the host, Minecraft 26.3 (Mojang names): only what the mod and the host call.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps position, motion, rotation and a vehicle as plain fields with no physics or ticking, so
 * they change only through the setters and startRiding.
 */
public class Entity {
    private final EntityType type;
    protected final Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private Entity vehicle;
    public double fallDistance;
    public boolean onGround;
    public boolean inWater;
    public boolean inLava;
    public boolean dead;

    public Entity(EntityType type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType getType() {
        return type;
    }

    public Vec3 position() {
        return position;
    }

    public double getY() {
        return position.y;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public AABB getBoundingBox() {
        double half = type.width / 2.0;
        return new AABB(position.x - half, position.y, position.z - half,
                position.x + half, position.y + type.height, position.z + half);
    }

    /**
     * Eye height is a fixed 0.9 of the type's height here, unlike Minecraft, where each type sets
     * its own eye height.
     */
    public Vec3 getEyePosition() {
        return position.add(new Vec3(0, type.height * 0.9, 0));
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    public boolean onGround() {
        return onGround;
    }

    public boolean isInWater() {
        return inWater;
    }

    public boolean isInLava() {
        return inLava;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    /** Seats this entity on the vehicle; riding ends the fall. */
    public boolean startRiding(Entity vehicle) {
        // Always succeeds without checks, unlike Minecraft, which can refuse to seat an entity and
        // then returns false.
        this.vehicle = vehicle;
        position = vehicle.position();
        deltaMovement = Vec3.ZERO;
        fallDistance = 0;
        return true;
    }

    public boolean isAlive() {
        return !dead;
    }

    public boolean isSpectator() {
        return false;
    }

    public double distanceToSqr(Entity other) {
        double dx = position.x - other.position.x;
        double dy = position.y - other.position.y;
        double dz = position.z - other.position.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }
}
