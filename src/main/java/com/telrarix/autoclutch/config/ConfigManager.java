/*
 * Loads, holds and writes the single shared ModConfig as pretty-printed JSON in the loader's
 * config directory. Until load runs, get returns the defaults made by the static initializer.
 * Callers change fields on the object get returns and then call save, which writes that same
 * object back whole.
 */
package com.telrarix.autoclutch.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Holds the one shared ModConfig and its file, config/autoclutch.json. Every ModConfig field is
 * written, including those the screen has no button for, so they can be edited in the file.
 */
public class ConfigManager {
    /**
     * Pretty printing writes each field as "name": value with a space after the colon, the form
     * the tests search the file for.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ModConfig config = new ModConfig();

    /**
     * Resolved on every call rather than cached, so it follows whatever config directory the
     * loader reports at that moment.
     */
    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("autoclutch.json");
    }

    public static void load() {
        Path path = file();
        if (!Files.exists(path)) {
            // First start: the defaults are written so there is a file to edit.
            config = new ModConfig();
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            // Fields missing from the file keep their defaults. An empty file reads as null.
            ModConfig loaded = GSON.fromJson(reader, ModConfig.class);
            // load replaces the object, so a reference taken from get before this call keeps the
            // old values and no longer reaches the file.
            config = loaded != null ? loaded : new ModConfig();
        } catch (IOException | JsonParseException e) {
            // A broken file must not stop the game from starting. It is left as it is until the
            // next save.
            System.err.println("[Auto Clutch] Could not read " + path + ", using defaults: " + e.getMessage());
            config = new ModConfig();
        }
    }

    public static ModConfig get() {
        return config;
    }

    public static void save() {
        Path path = file();
        try {
            // Creates the config directory on a first save when it is missing, and does nothing
            // when it already exists.
            Files.createDirectories(path.getParent());
            // With no open options, writeString creates the file or truncates it, so the file
            // always holds exactly the current object.
            Files.writeString(path, GSON.toJson(config));
        } catch (IOException e) {
            System.err.println("[Auto Clutch] Could not save " + path + ": " + e.getMessage());
        }
    }
}
