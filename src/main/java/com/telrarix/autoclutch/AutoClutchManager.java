/*
 * Gates the single ClutchStateMachine on each client tick. It is advanced only while the game is
 * unpaused, a player and level exist and the player is alive. In every other case it is reset to
 * idle, so a clutch in progress is dropped on pause, on death or on leaving the world.
 */
package com.telrarix.autoclutch;

import com.telrarix.autoclutch.state.ClutchStateMachine;

import net.minecraft.client.Minecraft;

public class AutoClutchManager {
    private static final ClutchStateMachine STATE_MACHINE = new ClutchStateMachine();

    public static void onClientTick(Minecraft client) {
        if (client == null || client.isPaused() || client.player == null || client.level == null) {
            // With no client there is no player either, so null is passed to the reset.
            STATE_MACHINE.resetToIdle(client != null ? client.player : null);
            return;
        }

        // Check if player is dead
        if (client.player.isDeadOrDying()) {
            STATE_MACHINE.resetToIdle(client.player);
            return;
        }

        // Tick ClutchStateMachine
        STATE_MACHINE.tick(client);
    }

    public static ClutchStateMachine getStateMachine() {
        return STATE_MACHINE;
    }
}
