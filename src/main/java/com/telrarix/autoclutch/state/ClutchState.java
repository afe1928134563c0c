/*
 * Names the stages of one clutch attempt, from waiting through detection, execution and
 * verification.
 */
package com.telrarix.autoclutch.state;

public enum ClutchState {
    IDLE,
    FALL_DETECTED,
    ANALYZING,
    SELECTING_CLUTCH,
    PREPARING_ITEM,
    POSITIONING_CAMERA,
    EXECUTING_CLUTCH,
    VERIFYING_RESULT,
    COOLDOWN
}
