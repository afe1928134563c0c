/*
 * Holds what one clutch attempt needs: the client, player, level, predicted impact and config,
 * passed to every executor call. The mutable fields below record the chosen strategy and hotbar
 * slot bookkeeping as the attempt proceeds.
 */
package com.telrarix.autoclutch.clutch;

import com.telrarix.autoclutch.config.ModConfig;
import com.telrarix.autoclutch.fall.PredictedImpact;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

public class ClutchContext {
    public final Minecraft client;
    public final LocalPlayer player;
    public final ClientLevel level;
    public final PredictedImpact impact;
    public final ModConfig config;
    /**
     * Computed once at construction and false when there is no level; ClutchPriorityManager uses
     * it to pick the Nether priority list.
     */
    public final boolean isNether;
    
    // Selected strategy parameters
    public ClutchType selectedClutch = null;
    /**
     * The slot fields start at -1, which no slot index takes, meaning not yet chosen; itemMoved
     * starts false.
     */
    public int itemSlot = -1;
    public int originalSelectedHotbarSlot = -1;
    public int targetHotbarSlot = -1;
    public boolean itemMoved = false;

    public ClutchContext(Minecraft client, LocalPlayer player, ClientLevel level, PredictedImpact impact, ModConfig config) {
        this.client = client;
        this.player = player;
        this.level = level;
        this.impact = impact;
        this.config = config;
        this.isNether = level != null && level.dimension() == Level.NETHER;
    }
}
