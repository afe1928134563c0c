package com.telrarix.autoclutch.fall;

import com.telrarix.autoclutch.config.ModConfig;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/**
 * Decides whether the current fall is worth clutching. Every exclusion comes before the distance
 * test, so any of them vetoes a clutch regardless of height.
 */
public class FallDetector {

    public static boolean isDangerousFall(LocalPlayer player, ClientLevel level, ModConfig config, PredictedImpact impact) {
        if (!config.enabled) return false;
        if (player == null || level == null) return false;

        // Never trigger in creative/spectator
        if (player.isCreative() || player.isSpectator()) return false;

        // Never trigger while flying naturally
        if (player.getAbilities().flying) return false;

        // Never trigger if on climbable block (ladder/vines/scaffold)
        if (player.onClimbable()) return false;

        // Never trigger if swimming in water or lava
        if (player.isInWater() || player.isInLava()) return false;

        // Never trigger if gliding with elytra
        if (player.isFallFlying()) return false;

        // Never trigger if riding anything (boat/minecart/horse)
        if (player.isPassenger()) return false;

        // Never trigger if already on ground
        if (player.onGround()) return false;

        // Must actually be falling downward
        boolean isDescending = player.getDeltaMovement().y < -0.15 || player.fallDistance > 0.5;
        // Either a downward speed past 0.15 per tick or more than half a block already fallen
        // counts. This lets a slow start still qualify once fallDistance builds up.
        if (!isDescending) return false;

        // If predictive impact is available, check using fall distance + distance to ground
        if (impact != null && impact.hasGround) {
            // Negative when the player is already below the predicted impact Y. It is clamped to
            // zero in the total.
            double distanceToImpact = player.getY() - impact.impactY;
            // total drop = accumulated fallDistance + remaining vertical drop to ground
            double totalFall = player.fallDistance + Math.max(0, distanceToImpact);

            // Example: fallDistance 1.5 and 3 blocks left to the ground gives a total of 4.5,
            // which meets the default threshold of 4.
            return totalFall >= config.minFallDistance ||
                   player.fallDistance >= config.minFallDistance ||
                   distanceToImpact >= config.minFallDistance;
        }

        // Fallback: pure fallDistance check
        return player.fallDistance >= config.minFallDistance;
    }
}
