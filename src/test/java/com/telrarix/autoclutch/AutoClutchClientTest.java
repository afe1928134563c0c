/*
 * Tests the client side of the mod through TestHost. It covers the start-up message, the config
 * file and the two keys it registers, and the toggle key and command flipping enabled and saving
 * it. It also covers the config key and command opening the screen, the tick on which the join
 * popup appears, and the config screen editing fields, drawing labels and saving on every way out.
 * The game starts once in startGame with standard output captured. Each test then joins a fresh
 * overworld with default config and no screen open.
 */
package com.telrarix.autoclutch;

import static com.telrarix.autoclutch.TestHost.CONFIG;
import static com.telrarix.autoclutch.TestHost.MC;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.telrarix.autoclutch.config.AutoClutchConfigScreen;
import com.telrarix.autoclutch.config.ConfigManager;
import com.telrarix.autoclutch.config.ModConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J1-J7: loading, the keys, the join popup, the command and the config screen. */
class AutoClutchClientTest {
    /**
     * Everything printed to standard output while the mods were initialised, read by
     * loadsFromFabricModJson.
     */
    private static String startOutput;

    @BeforeAll
    static void startGame() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush pushes each println into the buffer at once, so nothing is still held back
        // when the stream is swapped back.
        System.setOut(new PrintStream(printed, true));
        try {
            TestHost.start();
        } finally {
            // Restored in finally, so a failing start does not leave later output going into the
            // buffer.
            System.setOut(out);
        }
        startOutput = printed.toString();
    }

    @BeforeEach
    void joinWorld() throws Exception {
        // join deletes the config and reloads it, so every test begins with enabled true and the
        // other defaults.
        TestHost.join(Level.OVERWORLD);
        // An earlier test may leave the config screen open, and that would swallow the config key
        // press.
        MC.gui.setScreen(null);
    }

    private static KeyMapping key(String name) {
        // orElseThrow fails the test at once if no key with that name was registered.
        return KeyMapping.ALL.stream().filter(k -> k.getName().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void loadsFromFabricModJson() {
        assertTrue(startOutput.contains("[Auto Clutch] Initialized successfully for Minecraft 26.3"));
        assertTrue(Files.exists(CONFIG));
        // Checks the default key codes: 21 for toggle and 11 for config. The same codes are
        // pressed below.
        assertEquals(21, key("key.autoclutch.toggle").getKey());
        assertEquals(11, key("key.autoclutch.config").getKey());
        assertEquals("autoclutch:keys", key("key.autoclutch.toggle").getCategory().id().toString());
        assertEquals("autoclutch:keys", key("key.autoclutch.config").getCategory().id().toString());
    }

    @Test
    void toggleKeyFlipsSavesAndShowsStatus() throws Exception {
        // click only records a press for code 21. The mod acts on it during the next tick.
        KeyMapping.click(21);
        MC.tick();
        assertFalse(ConfigManager.get().enabled);
        // The file is read back to show the toggle also saved, not only changed the field.
        assertTrue(Files.readString(CONFIG).contains("\"enabled\": false"));
        assertEquals("§e[Auto Clutch] §fStatus: §cDISABLED", MC.gui.overlay.get(MC.gui.overlay.size() - 1));

        // Two presses in one tick cancel out.
        KeyMapping.click(21);
        // Each queued press is handled in turn: enabled goes false to true to false in one tick.
        // That prints ENABLED then DISABLED, so the last two overlay lines are checked in that
        // order.
        KeyMapping.click(21);
        MC.tick();
        assertFalse(ConfigManager.get().enabled);
        assertEquals("§e[Auto Clutch] §fStatus: §cDISABLED", MC.gui.overlay.get(MC.gui.overlay.size() - 1));
        assertEquals("§e[Auto Clutch] §fStatus: §aENABLED", MC.gui.overlay.get(MC.gui.overlay.size() - 2));
    }

    @Test
    void configKeyOpensScreenOnlyWhenNoneIsOpen() {
        Screen other = new Screen(Component.literal("Other")) { };
        MC.gui.setScreen(other);
        // With another screen open, the press must not replace it.
        KeyMapping.click(11);
        MC.tick();
        assertSame(other, MC.gui.screen());

        MC.gui.setScreen(null);
        // With no screen open, the same key code opens the config screen.
        KeyMapping.click(11);
        MC.tick();
        assertInstanceOf(AutoClutchConfigScreen.class, MC.gui.screen());
    }

    @Test
    void joinPopupOnTheTwentyFifthTick() throws Exception {
        String popup = "§ePress §6[Key 21] §eto Enable/Disable Auto Clutch §8| §cExample Dev";
        // These ticks come before the join, so they must not count toward the popup.
        for (int i = 0; i < 20; i++) MC.tick();
        TestHost.join(Level.OVERWORLD);
        // After 24 ticks from the join the popup is still absent. The 25th tick shows it, and it
        // is the only overlay line.
        for (int i = 0; i < 24; i++) MC.tick();
        assertFalse(MC.gui.overlay.contains(popup));
        MC.tick();
        assertEquals(List.of(popup), MC.gui.overlay);

        // With no player when the count ends, the popup is dropped for good.
        MC.gui.overlay.clear();
        TestHost.join(Level.OVERWORLD);
        var player = MC.player;
        // With the player null through the 25th tick, the popup is dropped. Restoring the player
        // and running 30 more ticks must still show nothing.
        MC.player = null;
        for (int i = 0; i < 25; i++) MC.tick();
        MC.player = player;
        for (int i = 0; i < 30; i++) MC.tick();
        assertTrue(MC.gui.overlay.isEmpty());
    }

    @Test
    void commandsOpenScreenAndToggle() throws Exception {
        MC.player.connection.sendCommand("autoclutch");
        // The bare command does not open the screen at once. The screen appears only after the
        // next tick.
        assertNull(MC.gui.screen());
        MC.tick();
        assertInstanceOf(AutoClutchConfigScreen.class, MC.gui.screen());

        // The toggle subcommand acts without a tick. It saves to the file and reports in chat, not
        // in the overlay.
        MC.player.connection.sendCommand("autoclutch toggle");
        assertFalse(ConfigManager.get().enabled);
        assertTrue(Files.readString(CONFIG).contains("\"enabled\": false"));
        assertEquals(List.of("§e[Auto Clutch] §fStatus: §cDISABLED"), MC.gui.chat.subList(MC.gui.chat.size() - 1, MC.gui.chat.size()));
        // An unknown subcommand is rejected with a syntax exception instead of being ignored.
        assertThrows(CommandSyntaxException.class, () -> MC.player.connection.sendCommand("autoclutch off"));
    }

    private static Button button(String label) {
        // Matched by prefix because each label carries its current value after the colon.
        return MC.gui.screen().widgets().stream()
                .filter(b -> b.getMessage().getString().startsWith(label)).findFirst().orElseThrow();
    }

    @Test
    void configScreenEditsSavesAndReturnsToParent() throws Exception {
        Screen parent = new Screen(Component.literal("Parent")) { };
        MC.gui.setScreen(new AutoClutchConfigScreen(parent));
        ModConfig config = ConfigManager.get();

        // Water Bucket starts on, so one press turns it off and relabels the button.
        button("Water Bucket").onPress();
        assertFalse(config.waterClutch);
        assertEquals("Water Bucket: §cOFF", button("Water Bucket").getMessage().getString());

        StringBuilder cycle = new StringBuilder();
        // Five presses walk the whole list of fall distances: 5, 6, 10, 3, then back to 4.0.
        for (int i = 0; i < 5; i++) {
            button("Min Fall").onPress();
            cycle.append(config.minFallDistance).append(' ');
        }
        assertEquals("5.0 6.0 10.0 3.0 4.0 ", cycle.toString());
        assertEquals("Min Fall: §e4.0 blocks", button("Min Fall").getMessage().getString());

        config.twistingVinesClutch = false;
        // With one of the three vine fields already off, the first press clears all three and the
        // second sets all three.
        button("Vines (All Types)").onPress();
        assertFalse(config.vinesClutch || config.twistingVinesClutch || config.weepingVinesClutch);
        button("Vines (All Types)").onPress();
        assertTrue(config.vinesClutch && config.twistingVinesClutch && config.weepingVinesClutch);

        GuiGraphicsExtractor drawn = new GuiGraphicsExtractor();
        // The extractor records every text the screen draws, so titles and button labels can be
        // checked as plain strings.
        MC.gui.screen().extractRenderState(drawn, 0, 0, 0);
        assertTrue(drawn.texts.containsAll(List.of("§lAuto Clutch", "§7by §cSample Maker", "Water Bucket: §cOFF")));

        // Done saves and hands control back to the screen the config screen was given.
        button("Done / Save").onPress();
        assertSame(parent, MC.gui.screen());
        assertTrue(Files.readString(CONFIG).contains("\"waterClutch\": false"));

        // Any other way out saves too.
        MC.gui.setScreen(new AutoClutchConfigScreen(null));
        button("Slime Block").onPress();
        MC.gui.screen().onClose();
        assertNull(MC.gui.screen());
        assertTrue(Files.readString(CONFIG).contains("\"slimeClutch\": false"));
    }
}
