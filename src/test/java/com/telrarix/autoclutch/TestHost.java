/*
 * Starts the mod once and gives tests a repeatable world. start initialises client mods with no
 * config file. join resets the config and enters a level with a 17 by 17 floor whose top is y 64.
 * drop puts the player above it, tickUntilDown runs the game until the fall ends, and sent reads
 * what the game mode recorded. drop and tickUntilDown act on the current player, so join must come
 * first.
 */
package com.telrarix.autoclutch;

import com.telrarix.autoclutch.config.ConfigManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Drives the mod through the stand-in host as the game does. Each test class runs in its own JVM,
 * so the game starts once per class.
 */
final class TestHost {
    static final Minecraft MC = Minecraft.getInstance();
    static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("autoclutch.json");
    /**
     * Makes a second start in the same JVM a no-op.
     */
    private static boolean started;

    /** The loader reads fabric.mod.json and initialises the mod, with no config file yet. */
    static void start() throws Exception {
        if (started) return;
        // With no file, initialisation takes the first-start path and writes the defaults.
        Files.deleteIfExists(CONFIG);
        FabricLoader.getInstance().initializeClientMods();
        started = true;
    }

    /** Joins a new world with a floor whose top is at y 64, the config back at its defaults. */
    static LocalPlayer join(ResourceKey<Level> dimension) throws Exception {
        start();
        Files.deleteIfExists(CONFIG);
        // The file is gone, so load writes and keeps a fresh default config.
        ConfigManager.load();
        ClientLevel level = new ClientLevel(dimension, -64);
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                // Blocks sit at y 63 for x and z from -8 to 8, so their top faces are at 64.
                level.setBlock(new BlockPos(x, 63, z));
            }
        }
        MC.joinWorld(level);
        return MC.player;
    }

    /** The items go into hotbar slots 0 onwards, and the player starts falling from rest. */
    static LocalPlayer drop(double height, Item... hotbar) {
        LocalPlayer player = MC.player;
        for (int slot = 0; slot < hotbar.length; slot++) {
            player.getInventory().setItem(slot, new ItemStack(hotbar[slot], 1));
        }
        // x and z 0.5 centre the player over block 0 63 0.
        player.setPos(0.5, 64 + height, 0.5);
        player.setDeltaMovement(Vec3.ZERO);
        // Cleared because an earlier landing leaves it set, and a fall only runs while it is
        // false.
        player.onGround = false;
        return player;
    }

    static void tickUntilDown() {
        // Capped at 200 ticks so a fall that never ends cannot hang. It also stops on boarding a
        // vehicle.
        for (int i = 0; i < 200 && !MC.player.onGround() && !MC.player.isPassenger(); i++) {
            MC.tick();
        }
    }

    /** The actions the game mode received, without their tick numbers. */
    static List<String> sent() {
        List<String> sent = new ArrayList<>();
        for (String action : MC.gameMode.actions) {
            // Each entry is the tick number, a space, then the action. An entry with no space
            // stays whole.
            sent.add(action.substring(action.indexOf(' ') + 1));
        }
        return sent;
    }
}
