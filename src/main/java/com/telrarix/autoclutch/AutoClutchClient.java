/*
 * Loads the saved configuration, registers two key mappings, a world-join hook, an end-of-tick
 * handler and the /autoclutch client command. Each client tick the handler first drains presses of
 * the toggle key and the config key. It then counts down the join popup and finally hands the tick
 * to AutoClutchManager. The toggle key and the "toggle" subcommand flip the same ModConfig object
 * returned by ConfigManager.get() and save it right away, so either path sees the other's change.
 */
package com.telrarix.autoclutch;

import com.telrarix.autoclutch.config.AutoClutchConfigScreen;
import com.telrarix.autoclutch.config.ConfigManager;
import com.telrarix.autoclutch.config.ModConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class AutoClutchClient implements ClientModInitializer {
    public static final String MOD_ID = "autoclutch";
    public static final String MOD_NAME = "Auto Clutch";
    public static final String AUTHOR = "Example Dev";

    /**
     * Kept in static fields so the tick lambda registered below can poll them after
     * onInitializeClient returns.
     */
    private static KeyMapping toggleKey;
    private static KeyMapping configKey;
    /**
     * Popup countdown in client ticks: -1 means idle, and a join sets it to 25. It only counts
     * while above zero, so once it reaches 0 it stays idle until the next join.
     */
    private static int joinPopupDelay = -1;

    @Override
    public void onInitializeClient() {
        // Loaded before any handler below is registered, so every later ConfigManager.get() call
        // reads the loaded values.
        ConfigManager.load();

        KeyMapping.Category category = KeyMapping.Category.register(Identifier.fromNamespaceAndPath(MOD_ID, "keys"));

        toggleKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.autoclutch.toggle",
                21,
                category
        ));

        configKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.autoclutch.config",
                11,
                category
        ));

        // Register Join Popup Display When Entering a World
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // The end-of-tick handler decrements this once per tick, so the popup shows on the
            // 25th tick after joining (25 → 24 … → 0).
            joinPopupDelay = 25;
        });

        // Tick Input Key Processing
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Key 1: Toggle Auto Clutch Enable/Disable hotkey
            while (toggleKey.consumeClick()) {
                // The while loop drains every press queued since the last tick, so two presses in
                // one tick toggle twice and end where they started.
                ModConfig cfg = ConfigManager.get();
                cfg.enabled = !cfg.enabled;
                ConfigManager.save();

                // The toggle is saved even with no player; only the overlay message needs one.
                if (client.player != null) {
                    client.player.sendOverlayMessage(Component.literal("§e[Auto Clutch] §fStatus: " + 
                            (cfg.enabled ? "§aENABLED" : "§cDISABLED")));
                }
            }

            // Key 2: Open In-game Configuration Menu hotkey
            while (configKey.consumeClick()) {
                // Opens only when no other screen is showing, so the hotkey never replaces an open
                // menu; the null argument is the parent screen.
                if (client.gui != null && client.gui.screen() == null) {
                    client.gui.setScreen(new AutoClutchConfigScreen(null));
                }
            }

            // Render join message in the overlay (action bar) after delay
            if (joinPopupDelay > 0) {
                joinPopupDelay--;
                // If the player is gone when the count hits 0, the message is dropped and not
                // retried, because the delay is no longer above zero.
                if (joinPopupDelay == 0 && client.player != null) {
                    String boundKey = toggleKey.getTranslatedKeyMessage().getString();
                    client.player.sendOverlayMessage(Component.literal("§ePress §6[" + boundKey + "] §eto Enable/Disable Auto Clutch §8| §cExample Dev"));
                }
            }

            // Process automatic clutch triggering logic
            AutoClutchManager.onClientTick(client);
        });

        // Register the /autoclutch command
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommands.literal("autoclutch")
                .executes(context -> {
                    Minecraft client = Minecraft.getInstance();
                    // Scheduled through client.execute rather than opened inside command handling,
                    // so the screen is set on the client's own task queue.
                    client.execute(() -> {
                        if (client.gui != null) {
                            client.gui.setScreen(new AutoClutchConfigScreen(null));
                        }
                    });
                    // Brigadier reads 1 as one successful execution.
                    return 1;
                })
                .then(ClientCommands.literal("toggle")
                    .executes(context -> {
                        // Same flip-and-save as the toggle key, but it reports through command
                        // feedback instead of the overlay, so it needs no player check.
                        ModConfig cfg = ConfigManager.get();
                        boolean enabled = !cfg.enabled;
                        cfg.enabled = enabled;
                        ConfigManager.save();
                        context.getSource().sendFeedback(Component.literal("§e[Auto Clutch] §fStatus: " + 
                                (enabled ? "§aENABLED" : "§cDISABLED")));
                        return 1;
                    })
                )
            );
        });

        System.out.println("[Auto Clutch] Initialized successfully for Minecraft 26.3. Owner / Author: Example Dev");
    }
}
