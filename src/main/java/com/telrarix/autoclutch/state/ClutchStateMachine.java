/*
 * Runs a per-tick state machine that spots a dangerous fall, picks a clutch executor, moves its
 * item into hand, aims the camera, fires the clutch and then watches the outcome. Each tick call
 * runs at most one switch case, so every stage costs at least one tick. Fall IDs keep a fall that
 * already finished a clutch from starting another until the player stops descending. Inventory
 * swaps and camera control are undone in finishClutch, while resetToIdle only releases the camera
 * and executor.
 */
package com.telrarix.autoclutch.state;

import com.telrarix.autoclutch.camera.CameraController;
import com.telrarix.autoclutch.clutch.ClutchContext;
import com.telrarix.autoclutch.clutch.ClutchPriorityManager;
import com.telrarix.autoclutch.clutch.ClutchType;
import com.telrarix.autoclutch.clutch.IClutchExecutor;
import com.telrarix.autoclutch.clutch.MaceClutchExecutor;
import com.telrarix.autoclutch.config.ConfigManager;
import com.telrarix.autoclutch.config.ModConfig;
import com.telrarix.autoclutch.fall.FallDetector;
import com.telrarix.autoclutch.fall.FallPredictor;
import com.telrarix.autoclutch.fall.PredictedImpact;
import com.telrarix.autoclutch.inventory.InventoryManager;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class ClutchStateMachine {
    private ClutchState state = ClutchState.IDLE;
    private ClutchContext context = null;
    private IClutchExecutor executor = null;
    /**
     * Clutch types already tried during the current fall, so a retry from VERIFYING_RESULT picks a
     * different type; cleared on new detection, finish and reset.
     */
    private final Set<ClutchType> attemptedClutches = new HashSet<>();
    /**
     * What PREPARING_ITEM changed in the inventory, handed to InventoryManager.restore when the
     * clutch finishes.
     */
    private InventoryManager.SwapRecord swapRecord = null;
    /**
     * Counts ticks spent in VERIFYING_RESULT for its retry and timeout checks; other states only
     * zero it.
     */
    private int stateTicks = 0;
    /**
     * Incremented once each time the player goes from not falling to falling.
     */
    private int currentFallId = 0;
    /**
     * Set by finishClutch; when it equals currentFallId in IDLE, the rest of that fall is ignored.
     */
    private int lastHandledFallId = -1;
    private boolean isPlayerInFall = false;

    public ClutchState getState() {
        return state;
    }

    public void tick(Minecraft client) {
        // Without a client, player or level nothing can be checked, so any attempt in progress is
        // dropped.
        if (client == null || client.player == null || client.level == null) {
            resetToIdle(null);
            return;
        }

        LocalPlayer player = client.player;
        ClientLevel level = client.level;
        ModConfig config = ConfigManager.get();

        boolean isGrounded = player.onGround() || player.isInWater() || player.isPassenger() || player.onClimbable() || player.isFallFlying();
        // --- FALL ID LOGIC ---
        if (isGrounded || player.getDeltaMovement().y >= -0.1) {
            if (isPlayerInFall) {
                isPlayerInFall = false;
            }
            if (state != ClutchState.VERIFYING_RESULT && state != ClutchState.IDLE) {
                resetToIdle(player);
                return;
            }
            if (state == ClutchState.IDLE) {
                return;
            }
        }
        // The first falling tick after a non-falling one starts a new fall ID.
        if (!isPlayerInFall) {
            isPlayerInFall = true;
            currentFallId++;
        }

        // Skips prediction entirely for a fall that has already been handled.
        if (currentFallId == lastHandledFallId && state == ClutchState.IDLE) {
            return;
        }

        PredictedImpact currentImpact = FallPredictor.predict(player, level);
        // Height above the predicted landing point, used for the prep, camera and fallback checks.
        double distanceToGround = player.getY() - currentImpact.impactY;

        switch (state) {
            case IDLE -> {
                if (FallDetector.isDangerousFall(player, level, config, currentImpact)) {
                    context = new ClutchContext(client, player, level, currentImpact, config);
                    attemptedClutches.clear();
                    state = ClutchState.FALL_DETECTED;
                    stateTicks = 0;
                }
            }
            case FALL_DETECTED -> {
                // Requires the fall to still be dangerous on a second tick before acting, and
                // rebuilds the context from the fresher prediction.
                if (!FallDetector.isDangerousFall(player, level, config, currentImpact)) {
                    resetToIdle(player);
                } else {
                    context = new ClutchContext(client, player, level, currentImpact, config);
                    state = ClutchState.ANALYZING;
                    stateTicks = 0;
                }
            }
            case ANALYZING -> {
                state = ClutchState.SELECTING_CLUTCH;
                stateTicks = 0;
            }
            case SELECTING_CLUTCH -> {
                // selectBest skips types in attemptedClutches; a null result means no usable
                // clutch is left, so the attempt ends.
                ClutchPriorityManager.Candidate candidate =
                        ClutchPriorityManager.selectBest(context, attemptedClutches);
                if (candidate == null) {
                    resetToIdle(player);
                } else {
                    executor = candidate.executor();
                    context.selectedClutch = executor.getType();
                    context.itemSlot = candidate.slot();
                    attemptedClutches.add(executor.getType());
                    state = ClutchState.PREPARING_ITEM;
                    stateTicks = 0;
                }
            }
            case PREPARING_ITEM -> {
                // Pearls and elytra start preparing from higher up. Example: with
                // enderPearlLeadTicks 10, prepTicks is max(6, 12) = 12, so waiting continues only
                // while the player is both more than 8.5 blocks up and more than 12 ticks from
                // impact.
                double prepHeight = (executor.getType() == ClutchType.ENDER_PEARL || executor.getType() == ClutchType.ELYTRA) ? 8.5 : 5.5;
                int prepTicks = (executor.getType() == ClutchType.ENDER_PEARL) ? Math.max(6, config.enderPearlLeadTicks + 2) : 6;
                
                // Wait until close enough to the ground before preparing the item
                if (distanceToGround > prepHeight && currentImpact.ticksToImpact > prepTicks) {
                    return;
                }

                // Cancels item use and block breaking before the held item changes.
                if (player.isUsingItem()) {
                    player.stopUsingItem();
                }
                if (client.gameMode != null) {
                    client.gameMode.stopDestroyBlock();
                }

                // Kept so finishClutch can undo the swap and slot selection.
                swapRecord = InventoryManager.prepareItem(context, context.itemSlot);

                // Mace clutches aim at the target entity's centre, elytra leaves the camera alone,
                // and every other type looks downward.
                if (executor instanceof MaceClutchExecutor maceExecutor && maceExecutor.getTargetEntity() != null) {
                    CameraController.beginSmoothLookAt(player, maceExecutor.getTargetEntity().getBoundingBox().getCenter(), distanceToGround);
                } else if (executor.getType() != ClutchType.ELYTRA) {
                    CameraController.beginSmoothLookDownward(player, distanceToGround);
                }
                state = ClutchState.POSITIONING_CAMERA;
                stateTicks = 0;
            }
            case POSITIONING_CAMERA -> {
                // Rebuilt every tick so shouldExecuteNow judges the latest impact prediction.
                context = new ClutchContext(client, player, level, currentImpact, config);
                
                if (executor.getType() != ClutchType.ELYTRA) {
                    CameraController.updateSmoothRotation(player, distanceToGround);
                }

                if (executor.shouldExecuteNow(context)) {
                    state = ClutchState.EXECUTING_CLUTCH;
                    stateTicks = 0;
                } else if (currentImpact.ticksToImpact <= 1 || distanceToGround <= 2.0) {
                    state = ClutchState.EXECUTING_CLUTCH;
                    stateTicks = 0;
                }
            }
            // execute runs exactly once, after which the executor is only ticked while the result
            // is verified.
            case EXECUTING_CLUTCH -> {
                if (executor != null) {
                    executor.execute(context);
                }
                state = ClutchState.VERIFYING_RESULT;
                stateTicks = 0;
            }
            case VERIFYING_RESULT -> {
                stateTicks++;
                if (executor != null) {
                    executor.tick(context);
                }
                
                // Zero fallDistance also counts as safe, e.g. after a clutch has stopped the fall.
                boolean safe = player.onGround() 
                    || player.isPassenger() 
                    || player.isInWater() 
                    || player.isFallFlying()
                    || player.fallDistance == 0;
                
                // Executors needing retrieval must report finished before the clutch can end, even
                // once the player is safe.
                boolean retrievalPending = executor != null && executor.requiresRetrieval() && !executor.isFinished(context);

                if (!retrievalPending && (safe || (executor != null && executor.isFinished(context)))) {
                    finishClutch(player);
                }
                else if (retrievalPending && executor.isFinished(context)) {
                    finishClutch(player);
                }
                else if (!safe && stateTicks >= 3 && FallDetector.isDangerousFall(player, level, config, currentImpact)) {
                    if (executor != null) {
                        executor.cleanup();
                        executor = null;
                    }
                    state = ClutchState.SELECTING_CLUTCH;
                    stateTicks = 0;
                }
                else if (stateTicks >= 12 || (safe && !retrievalPending)) {
                    finishClutch(player);
                }
            }
            // Nothing here waits: COOLDOWN moves to IDLE on the following tick.
            case COOLDOWN -> {
                state = ClutchState.IDLE;
            }
        }
    }

    /**
     * Ends a clutch normally: marks the current fall as handled, undoes the inventory swap and
     * camera control, and clears all per-attempt state.
     */
    private void finishClutch(LocalPlayer player) {
        lastHandledFallId = currentFallId;
        // Puts the hotbar back when restoreHotbar is on; restore itself checks the setting.
        InventoryManager.restore(context, swapRecord);
        swapRecord = null;
        CameraController.release();
        if (executor != null) {
            executor.cleanup();
            executor = null;
        }
        context = null;
        attemptedClutches.clear();
        stateTicks = 0;
        state = ClutchState.IDLE;
    }

    /**
     * Unlike finishClutch it neither restores the inventory nor marks the fall handled, so if the
     * player is still falling the IDLE case can detect the same fall again.
     */
    public void resetToIdle(LocalPlayer player) {
        CameraController.release();
        if (executor != null) {
            executor.cleanup();
            executor = null;
        }
        context = null;
        attemptedClutches.clear();
        stateTicks = 0;
        state = ClutchState.IDLE;
    }
}
