/*
 * Checks that ConfigManager keeps the config in autoclutch.json under the loader's config
 * directory and reads it back intact. Both tests compare objects through Gson's JSON, so every
 * serialised field is checked without naming each one. The two tests share that one file on disk.
 * The first edits every field, saves and reloads. The second deletes the file, then feeds load a
 * truncated file and then one that lacks most fields.
 */
package com.telrarix.autoclutch.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

/** J8: the config file. */
class ConfigManagerTest {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("autoclutch.json");
    private static final Gson GSON = new Gson();

    @Test
    void everyFieldSurvivesSaveAndLoad() {
        ConfigManager.load();
        ModConfig config = ConfigManager.get();
        config.enabled = false;
        config.minFallDistance = 6f;
        config.waterClutch = false;
        config.glowLichenClutch = false;
        config.sweetBerryClutch = false;
        config.useInventoryItems = false;
        config.restoreHotbar = true;
        config.enderPearlLeadTicks = 9;
        config.maceTargetRange = 7.5;
        config.debugMode = true;
        ConfigManager.save();

        ConfigManager.load();
        // A fresh object proves the values came from the file, not from the instance edited above.
        assertNotSame(config, ConfigManager.get());
        assertEquals(GSON.toJson(config), GSON.toJson(ConfigManager.get()));
    }

    @Test
    void missingOrMalformedFileGivesDefaults() throws Exception {
        String defaults = GSON.toJson(new ModConfig());
        Files.deleteIfExists(FILE);
        ConfigManager.load();
        assertEquals(defaults, GSON.toJson(ConfigManager.get()));
        assertEquals(defaults, GSON.toJson(GSON.fromJson(Files.readString(FILE), ModConfig.class)));

        // The text ends mid-value, so parsing fails, and load must fall back to defaults without
        // throwing.
        Files.writeString(FILE, "{ \"enabled\": false, \"minFallDistance\": ");
        ConfigManager.load();
        assertEquals(defaults, GSON.toJson(ConfigManager.get()));

        // A file from before a field existed keeps that field's default.
        Files.writeString(FILE, "{ \"restoreHotbar\": true }");
        ConfigManager.load();
        assertTrue(ConfigManager.get().restoreHotbar && ConfigManager.get().enabled);
    }
}
