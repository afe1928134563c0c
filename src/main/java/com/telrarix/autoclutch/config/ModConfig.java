package com.telrarix.autoclutch.config;

/**
 * Fall distances are in blocks. The config screen offers only 3, 4, 5, 6 and 10 for
 * minFallDistance. It has no button for glow lichen, sweet berry, restoreHotbar, the tuning values
 * or debugMode.
 */
public class ModConfig {

    // ── Master toggle ─────────────────────────────────────────────────────────
    public boolean enabled = true;

    // ── Fall detection ────────────────────────────────────────────────────────
    public float minFallDistance = 4.0f;

    // ── Clutch method toggles ─────────────────────────────────────────────────
    public boolean waterClutch          = true;
    public boolean powderSnowClutch     = true;
    public boolean lavaClutch           = true;
    public boolean slimeClutch          = true;
    public boolean honeyClutch          = true;
    public boolean cobwebClutch         = true;
    public boolean hayBaleClutch        = true;
    public boolean ladderClutch         = true;
    public boolean scaffoldingClutch    = true;
    public boolean vinesClutch          = true;
    /**
     * The screen's vines button sets both of these to match vinesClutch.
     */
    public boolean twistingVinesClutch  = true;
    public boolean weepingVinesClutch   = true;
    public boolean glowLichenClutch     = true;
    public boolean sweetBerryClutch     = true;
    public boolean boatClutch           = true;
    public boolean minecartClutch       = true;
    public boolean enderPearlClutch     = true;
    public boolean windChargeClutch     = true;
    public boolean elytraClutch         = true;
    public boolean maceClutch           = true;

    // ── Behaviour settings ────────────────────────────────────────────────────
    /**
     * Master toggle for inventory item usage.
     * Disabled  → bot only selects items already in the hotbar
     * Enabled   → bot searches the full inventory and swaps items to the hotbar (default)
     */
    public boolean useInventoryItems    = true;

    /**
     * Restores the original hotbar slot after a clutch finishes.
     * Disabled (default) → hotbar keeps whatever item was swapped in.
     * Enabled            → hotbar slot is restored to what was there before.
     */
    public boolean restoreHotbar        = false;

    // ── Tuning values ─────────────────────────────────────────────────────────
    public int    enderPearlLeadTicks   = 6;
    /**
     * Ticks and blocks respectively. The config screen has no button for either.
     */
    public double maceTargetRange       = 5.0;

    // ── Debug ─────────────────────────────────────────────────────────────────
    public boolean debugMode            = false;
}
