package com.telrarix.autoclutch.camera;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Global camera-override state. Only one rotation runs at a time, and each begin call overwrites
 * the previous one.
 */
public class CameraController {
    private static boolean active = false;
    private static float initialPitch = 0;
    private static float initialYaw = 0;
    private static float targetPitch = 90.0f;
    private static float targetYaw = 0;
    private static double startDistance = 5.5;

    /**
     * Calculates target yaw and pitch toward a precise hit point for a smooth rotation toward it.
     */
    public static void beginSmoothLookAt(LocalPlayer player, Vec3 targetPos, double distanceToGround) {
        if (player == null || targetPos == null) return;
        
        active = true;
        initialPitch = player.getXRot();
        initialYaw = player.getYRot();
        // Clamped to at least 1 so progress never divides by zero or a tiny distance.
        startDistance = Math.max(1.0, distanceToGround);
        
        Vec3 eyes = player.getEyePosition();
        double dx = targetPos.x - eyes.x;
        double dy = targetPos.y - eyes.y;
        double dz = targetPos.z - eyes.z;
        double horizontalDist = Math.sqrt(dx * dx + dz * dz);
        
        // Minecraft yaw 0 faces +Z while atan2 measures from +X, hence the -90. Example: a target
        // straight along +Z gives atan2 90, so yaw is 0.
        targetYaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;
        // Pitch is positive when looking down, so the angle is negated. A target below the eyes
        // (dy < 0) gives a positive pitch.
        targetPitch = (float) -(Math.atan2(dy, horizontalDist) * (180.0 / Math.PI));
    }

    /**
     * Begins a smooth rotation to look straight down, keeping the current yaw.
     */
    public static void beginSmoothLookDownward(LocalPlayer player, double distanceToGround) {
        if (player == null) return;
        
        active = true;
        initialPitch = player.getXRot();
        initialYaw = player.getYRot();
        targetPitch = 90.0f;
        targetYaw = player.getYRot();
        startDistance = Math.max(1.0, distanceToGround);
    }

    /**
     * Interpolates the look angle smoothly based on current distance.
     */
    public static void updateSmoothRotation(LocalPlayer player, double currentDistanceToGround) {
        if (!active || player == null) return;

        // 0 at the start distance and 1 at the ground. Example: start 10, now 4 gives 0.6, and
        // eased t = 1 - 0.4^3 = 0.936.
        double progress = 1.0 - (currentDistanceToGround / startDistance);
        progress = Math.max(0.0, Math.min(1.0, progress));
        
        // Cubic ease-out curve to avoid jerky transitions
        float t = (float)(1.0 - Math.pow(1.0 - progress, 3.0));
        
        float currentPitch = initialPitch + (targetPitch - initialPitch) * t;
        // The yaw turns the short way round, wrapped to -180..180, so a player who has turned past
        // a full circle is not spun back through whole turns.
        float yawDelta = ((targetYaw - initialYaw) % 360.0f + 540.0f) % 360.0f - 180.0f;
        float currentYaw = initialYaw + yawDelta * t;
        
        player.setXRot(currentPitch);
        player.setYRot(currentYaw);
    }

    /**
     * Instantly snap view to the target rotation.
     */
    public static void snapToTarget(LocalPlayer player) {
        // Uses the last target set by a begin call, or pitch 90 and yaw 0 if none has run yet.
        if (player == null) return;
        player.setXRot(targetPitch);
        player.setYRot(targetYaw);
    }

    /**
     * Instantly snap pitch straight down.
     */
    public static void snapDown(LocalPlayer player) {
        if (player == null) return;
        // Only pitch changes; yaw is left as it is.
        player.setXRot(90.0f);
    }

    /**
     * Release camera override back to normal manual controls.
     */
    public static void release() {
        // Only clears the flag. Angles already written to the player stay.
        active = false;
    }

    public static boolean isActive() {
        return active;
    }
}
